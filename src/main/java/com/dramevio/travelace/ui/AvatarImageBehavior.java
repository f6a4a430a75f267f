/*
 * Moves and resizes a circular avatar whenever a Toolbar it depends on changes inside a
 * CoordinatorLayout. Style attributes and resource dimensions are read once in the constructor. On
 * each change, computeValues caches the first non-zero geometry of both views, then
 * updateAvatarLayout turns the toolbar's current Y divided by its starting Y into a position and
 * size. Below collapseRatio the avatar shrinks toward minSize while its offset from centerX grows
 * toward the distance to startX. At or above it the avatar keeps full height and stays centred
 * horizontally.
 */
package com.dramevio.travelace.ui;

import app.theme.ThemeAttrs;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class AvatarImageBehavior extends CoordinatorLayout.Behavior<CircleImageView> {

    private float startMargin;
    private float endMargin;
    private float startOffset;
    private float endOffset;
    private float minSize;
    private float offsetY;
    private float dimensionA;
    private float defaultSize;
    private Context context;

    private float dependencyStartY;
    private int centerX;
    private int startX;
    private int targetY;
    private int dependencyHalfHeight;
    private float collapseRatio;
    private int avatarHeight;

    public AvatarImageBehavior(Context context, AttributeSet attrs) {
        this.context = context;

        // Without attributes, the margins, offsets and minSize stay 0.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs,
                    ThemeAttrs.avatarImageBehavior);
            startMargin = a.getDimension(1, 0f);
            endMargin = a.getDimension(5, 0f);
            startOffset = a.getDimension(4, 0f);
            endOffset = a.getDimension(3, 0f);
            minSize = a.getDimension(0, 0f);
            offsetY = a.getDimension(2, 0f);
            // After recycle the TypedArray must not be read, so every attribute is copied out
            // first.
            a.recycle();
        }

        init();

        defaultSize = context.getResources().getDimension(2131166522);
    }

    private void init() {
        loadDimensions();
    }


    private void loadDimensions() {
        dimensionA = context.getResources()
                .getDimension(2131165459);
    }

    // Captures the initial geometry once the views have been laid out
    private void computeValues(CircleImageView avatarImage, View toolbar) {
        // Each value is set only while it is still 0, so it stays fixed after its first non-zero
        // reading; a measurement that really is 0 is taken again on every call.
        if (targetY == 0) {
            targetY = (int) toolbar.getY() + (int) offsetY;
        }
        if (dependencyHalfHeight == 0) {
            dependencyHalfHeight = toolbar.getHeight() / 2;
        }
        if (avatarHeight == 0) {
            avatarHeight = avatarImage.getHeight();
        }
        if (centerX == 0) {
            centerX = (int) (avatarImage.getX() +
                    avatarImage.getWidth() / 2);
        }
        if (startX == 0) {
            startX = context
                    .getResources()
                    .getDimensionPixelOffset(2131165184)
                    + (int) minSize / 2;
        }
        if (dependencyStartY == 0) {
            dependencyStartY = toolbar.getY();
        }
        if (collapseRatio == 0) {
            // Example: avatar height 100, minSize 40, targetY 200 and half toolbar height 50 give
            // 60 / 300 = 0.2.
            collapseRatio = (avatarImage.getHeight() - minSize) /
                    ((targetY - dependencyHalfHeight) * 2f);
        }
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, CircleImageView child, View dependency) {
        return dependsOnToolbar(parent, child, dependency);
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent,
                                         CircleImageView child, View dependency) {
        return updateAvatarLayout(parent, child, dependency);
    }

    public boolean dependsOnToolbar(CoordinatorLayout parent,
                                    CircleImageView child, View dependency) {
        return dependency instanceof Toolbar;
    }

    public boolean updateAvatarLayout(CoordinatorLayout parent,
                                      CircleImageView child, View dependency) {
        computeValues(child, dependency);
        int dependencyStartYPx = (int) dependencyStartY;
        // A starting Y of 0 would make the ratio below divide by zero, so the change is reported
        // as unhandled and the avatar is left where it is.
        if (dependencyStartYPx == 0) {
            return false;
        }
        // percentage is 1 while the toolbar sits at its starting Y and falls toward 0 as the
        // toolbar moves up.
        float percentage = dependency.getY() / dependencyStartYPx;

        if (percentage < collapseRatio) {
            // Runs from 0 at percentage == collapseRatio to 1 at percentage 0; with collapseRatio
            // 0.2 and percentage 0.1 it is 0.5.
            float currentSizeRatio = (collapseRatio - percentage) / collapseRatio;

            int xTranslation = (int) (centerX - startX) * 1;
            // The horizontal offset grows with currentSizeRatio, so the avatar moves from its
            // centre position toward startX as it shrinks.
            float current_x = xTranslation * currentSizeRatio;
            float currentTranslation = (1f - percentage) * ((targetY -
                    dependencyHalfHeight));

            // Add half of avatar height to translations
            current_x += child.getHeight() / 2f;
            currentTranslation += child.getHeight() / 2f;

            child.setX(centerX - current_x);
            child.setY(targetY - currentTranslation);

            // Change avatar size dynamically
            float diff = (avatarHeight - minSize) * currentSizeRatio;

            CoordinatorLayout.LayoutParams layoutParams =
                    (CoordinatorLayout.LayoutParams) child.getLayoutParams();
            layoutParams.width = (int) (avatarHeight - diff);
            layoutParams.height = (int) (avatarHeight - diff);
            // Setting the changed params requests a new layout so the new size takes effect.
            child.setLayoutParams(layoutParams);
        } else {
            // Same vertical formula as the shrinking branch, but this branch keeps the full
            // avatarHeight and centres the avatar on centerX.
            float currentTranslation = (1f - percentage) * ((targetY -
                    dependencyHalfHeight));

            currentTranslation += avatarHeight / 2f;

            child.setX(centerX - child.getWidth() / 2f);
            child.setY(targetY - currentTranslation);

            CoordinatorLayout.LayoutParams layoutParams =
                    (CoordinatorLayout.LayoutParams) child.getLayoutParams();

            layoutParams.width = avatarHeight;
            layoutParams.height = avatarHeight;
            child.setLayoutParams(layoutParams);
        }

        // Returning true tells CoordinatorLayout that the avatar's position or size changed.
        return true;
    }

}
