/*
 * Abstract activity that adds no members to AppCompatActivity.
 */
package com.dramevio.travelace.activities;

import androidx.appcompat.app.AppCompatActivity;

public abstract class GoPremiumActivity extends AppCompatActivity {
}
