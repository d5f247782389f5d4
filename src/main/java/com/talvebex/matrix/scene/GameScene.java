/*
 * Builds a chain of screen effects owned by a ScreenRecorder and, on each progress tick, eases the
 * main buffer's zoom toward a speed that callers set. initialize must run first: it registers the
 * scene, subscribes it to the application and, only when ScreenRecorder.isSupported() holds,
 * creates the recorder, the two buffers, blur, overlay, post effect and a quarter-size capture.
 * Every other method checks the recorder for null, so on an unsupported platform, before
 * initialize and after dispose, they do nothing and isRecording reports false. finish stops the
 * recorder, resume calls begin again and dispose releases it.
 */
package com.talvebex.matrix.scene;

import com.talvebex.matrix.engine.GameEngine;
import com.talvebex.matrix.animation.AnimationBase;
import com.talvebex.progress.Finishable;
import com.talvebex.progress.ProgressListener;
import com.talvebex.queues.effects.ScreenRecorder;
import com.talvebex.queues.effects.filters.CameraEffect;
import com.talvebex.queues.effects.filters.MotionBlur;
import com.talvebex.queues.effects.filters.Overlay;
import com.talvebex.queues.effects.filters.PointEffect;
import com.talvebex.queues.effects.filters.PostEffect;
import com.talvebex.queues.effects.filters.ScreenBuffer;
import com.talvebex.queues.effects.filters.ScreenCapture;
import com.talvebex.queues.effects.filters.ViewEffect;
import com.talvebex.queues.effects.params.EffectFlags;
import com.talvebex.queues.effects.params.EffectParams;
import com.talvebex.queues.effects.params.EffectType;
import com.talvebex.queues.entry.Application;
import com.talvebex.queues.entry.PlatformType;

public class GameScene extends AnimationBase implements ProgressListener, Finishable {

    public Overlay overlay;
    private ScreenRecorder recorder;
    public ScreenCapture screenCapture;
    public MotionBlur motionBlur;
    public ScreenBuffer mainBuffer;
    public ScreenBuffer captureBuffer;
    public PostEffect postProcess;
    public PointEffect callback;
    public ViewEffect view;
    public CameraEffect camera;
    /**
     * Speed requested by activate or activateCapture, kept within 0..15 by clampSpeed; both
     * methods write this one field, so the later call wins.
     */
    private float targetSpeed;
    private boolean rotating;
    private boolean recordingActive;
    /**
     * Eased value that follows targetSpeed in onProgress and drives the main buffer's scale and
     * rotation.
     */
    private float currentSpeed;

    @Override
    public final void onNotify(Object o) {}

    @Override
    public final void initialize(GameEngine engine) {
        super.register(this);
        engine.getApplication().addListener(this);

        if (ScreenRecorder.isSupported()) {

            boolean desktopMode = Application.getPlatform() == PlatformType.PC;
            int width = engine.getDeviceWidth();
            int height = engine.getDeviceHeight();

            recordingActive = false;
            recorder = new ScreenRecorder(desktopMode);
            recorder.setOwner(this);
            ScreenRecorder.enabled = false;

            // The capture works at a quarter of the device size, e.g. 1280x720 gives 320x180, with
            // the float product truncated to int.
            screenCapture = new ScreenCapture((int)((float)width * 0.25F), (int)((float)height * 0.25F));
            motionBlur = new MotionBlur();

            mainBuffer = new ScreenBuffer(width, height, (byte) 0);
            captureBuffer = new ScreenBuffer(width, height);

            // The flags are combined with bitwise OR, so the post effect gets all four; their
            // strengths are then set through its params.
            int effectFlags = EffectFlags.TweakContrast.flag | EffectFlags.PhosphorVibrance.flag | EffectFlags.Scanlines.flag | EffectFlags.Tint.flag;

            postProcess = new PostEffect(width, height, EffectType.ChromaticAberrations, effectFlags);


            EffectParams params = postProcess.getParams();
            params.setContrast(0.0F);
            params.setVibrance(1.0F);
            params.setScanlines(0.0F);
            params.setTint(1.0F);


            overlay = new Overlay(width, height);

            recorder.add(motionBlur);
            recorder.add(mainBuffer);
            recorder.add(captureBuffer);
            recorder.add(overlay);
            recorder.add(postProcess);
            recorder.add(screenCapture);


            // The main buffer starts centred on the screen with a small fixed tilt; onProgress
            // changes the tilt only while rotating is set.
            mainBuffer.setRotation(-0.1F);
            mainBuffer.setPosition(width / 2, height / 2);
            motionBlur.setSpeed(1.0F);
            overlay.init();

            recorder.begin();
            rotating = false;
        }
    }

    @Override
    public final void onStart() {
        if (recorder != null) {
            ScreenRecorder.setActive(recordingActive);
        }

    }

    @Override
    public final void onProgress(float deltaTime) {
        if (recorder != null) {


            // One easing step per call, not scaled by deltaTime: the formula simplifies to 0.675 ×
            // currentSpeed + targetSpeed / 30 and settles at targetSpeed / 9.75. With targetSpeed
            // 15 and currentSpeed 0 the steps give 0.5, then 0.8375, approaching about 1.54.
            float smoothedSpeed = currentSpeed * 1.5F;
            currentSpeed = (smoothedSpeed + (targetSpeed / 1.5F - smoothedSpeed) * 0.1F) * 0.5F;


            // Scale grows linearly with speed: 0 gives 1, 0.5 gives 3, and the limit for speed 15
            // is about 7.15.
            mainBuffer.setScale(1.0F + 4.0F * currentSpeed);

            if (rotating) {
                mainBuffer.setRotation(-0.1F * currentSpeed);
            }

            postProcess.update(deltaTime);
        }
    }

    public final void stopRecording() {
        if (recorder != null) {
            // Stops only the capture and clears the flag; the recorder itself keeps running until
            // finish.
            screenCapture.stop();
            recordingActive = false;
        }

    }

    public final boolean isRecording() {
        return recorder != null ? recorder.isActive() : false;
    }

    public final void startRecording() {
        if (recorder != null) {
            recorder.start();
        }

    }

    @Override
    public final void finish() {
        if (recorder != null) {
            recorder.stop();
        }

    }

    public final void resume() {
        if (recorder != null) {
            recorder.begin();
        }

    }

    public final void activate(int posX, int posY, float speed) {
        if (recorder != null) {

            // The position is applied only when the buffer is switched on; while it stays active,
            // later calls change just the target speed.
            if (!mainBuffer.isActive()) {
                mainBuffer.setActive(true);
                mainBuffer.setPosition(posX, posY);
            }


            targetSpeed = speed;


            targetSpeed = clampSpeed(targetSpeed);
        }
    }

    public final void activateCapture(int posX, int posY, float speed) {
        if (recorder != null) {

            // Same pattern as activate, but for the capture buffer, writing the same shared
            // targetSpeed.
            if (!captureBuffer.isActive()) {
                captureBuffer.setActive(true);
                captureBuffer.setPosition(posX, posY);
            }


            targetSpeed = speed;


            targetSpeed = clampSpeed(targetSpeed);
        }
    }

    @Override
    public final void dispose() {
        if (recorder != null) {
            recorder.dispose();
            recorder = null;
        }

    }

    /**
     * Clamps into 0..15: 20 becomes 15, -3 becomes 0, and values inside the range pass unchanged.
     */
    private static float clampSpeed(float speed) {
        if (speed < 0.0F) {
            speed = 0.0F;
        } else if (speed > 15.0F) {
            speed = 15.0F;
        }

        return speed;
    }
}
