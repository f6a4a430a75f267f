package com.dramevio.travelace.business;

import androidx.core.content.FileProvider;

/**
 * GenericFileProvider is just used to easily set up a FileProvider
 */
public class GenericFileProvider extends FileProvider {
}
