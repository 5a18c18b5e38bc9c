/*
 * Builds each frame's transform with a Camera. The angle is interpolated linearly between the two
 * degrees, and the camera is moved along z and turned. The resulting matrix is then shifted so the
 * turn pivots on (centerX, centerY) instead of the view's top-left corner. The Camera is created
 * once, lazily, and kept for every later frame.
 */
package com.alterel.ui.anim;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Turns a view in 3D from one angle to another around the vertical axis through (centerX,
 * centerY) (around the horizontal axis when rotateX is set), moving it by depthZ along the view
 * axis: towards the viewer over the run when reverse, away from it otherwise. cameraZ places the
 * camera (the platform's default is -8); a farther camera flattens the perspective.
 */
public class CircleRotateAnimation extends Animation {
    private static final int DEFAULT_CAMERA_Z = -8;

    private final float fromDegrees;
    private final float toDegrees;
    private final float centerX;
    private final float centerY;
    private final float depthZ;
    private final boolean reverse;
    private final boolean rotateX;
    private final int cameraZ;
    /**
     * Made in prepare rather than the constructor, then reused for every frame.
     */
    private Camera camera = null;

    public CircleRotateAnimation(float fromDegrees, float toDegrees, float centerX, float centerY,
            float depthZ, boolean reverse) {
        this(fromDegrees, toDegrees, centerX, centerY, depthZ, reverse, false, DEFAULT_CAMERA_Z);
    }

    public CircleRotateAnimation(float fromDegrees, float toDegrees, float centerX, float centerY,
            float depthZ, boolean reverse, boolean rotateX, int cameraZ) {
        this.fromDegrees = fromDegrees;
        this.toDegrees = toDegrees;
        this.centerX = centerX;
        this.centerY = centerY;
        this.depthZ = depthZ;
        this.reverse = reverse;
        this.rotateX = rotateX;
        this.cameraZ = cameraZ;
    }

    /** Sets up the camera ahead of the first frame. */
    public void prepare() {
        if (camera == null) {
            camera = new Camera();
            // Only the z of the camera location is set; x and y stay at 0.
            camera.setLocation(0, 0, cameraZ);
        }
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        // initialize runs before the first frame, so applyTransformation normally finds the camera
        // ready.
        prepare();
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // Covers a call to applyTransformation that arrives without initialize.
        prepare();
        // E.g. from 0 to 90 at interpolatedTime 0.5 gives 0 + 90 * 0.5 = 45 degrees.
        float degrees = fromDegrees + (toDegrees - fromDegrees) * interpolatedTime;
        Matrix matrix = t.getMatrix();
        // save and restore bracket the per-frame moves, so each frame starts from the base camera
        // instead of adding to the last frame's turn.
        camera.save();
        if (reverse) {
            // Moves from 0 at the start to depthZ at the end; with depthZ 300 at time 0.25 this
            // gives 75.
            camera.translate(0.0f, 0.0f, depthZ * interpolatedTime);
        } else {
            // Moves from depthZ at the start to 0 at the end; with depthZ 300 at time 0.25 this
            // gives 300 * 0.75 = 225.
            camera.translate(0.0f, 0.0f, depthZ * (1.0f - interpolatedTime));
        }
        if (rotateX) {
            camera.rotateX(degrees);
        } else {
            camera.rotateY(degrees);
        }
        camera.getMatrix(matrix);
        camera.restore();
        // preTranslate moves the pivot to the origin before the camera matrix applies, and
        // postTranslate moves it back, so the turn happens about (centerX, centerY).
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
    }
}
