/*
 * Keeps an ordered list of entities and one selection, and turns touch input into changes to the
 * selected entity's layer. onTouchEvent feeds every event to four detectors. Three of them
 * translate, scale or rotate the selected layer and invalidate, and the tap detector picks an
 * entity through findEntityAtPoint and selectEntity. selectEntity is where the selected flag moves
 * between entities and the callback is told; the add, delete and refresh methods change the list
 * and selection from outside. Changes end in invalidate, after which dispatchDraw rebuilds each
 * entity's matrix and paints the list.
 */
package com.valnelio.Stickers.MotionViews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.FrameLayout;

import com.valnelio.gestures.RotateGestureDetector;
import com.valnelio.gestures.ShoveGestureDetector;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws its entities in list order (entity 0 at the bottom) and lets the user move, pinch-scale
 * and twist the selected one. A tap selects the top-most unlocked entity under the finger (or
 * clears the selection); a double tap is reported to the callback. Locked entities are drawn but
 * never picked by touch.
 */
public class MotionView extends FrameLayout {

    public interface MotionViewCallback {
        void onEntitySelected(MotionEntity entity);

        void onEntityDoubleTap();
    }

    /**
     * Paint order and hit-test order both come from this list: index 0 is drawn first and tested
     * last.
     */
    private final List<MotionEntity> entities = new ArrayList<>();
    private MotionEntity selectedEntity;
    private MotionViewCallback motionViewCallback;
    /**
     * Shared by every entity's draw; bitmap filtering smooths bitmaps drawn through a scaling or
     * rotating matrix.
     */
    private final Paint entityPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint selectionPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ScaleGestureDetector scaleGestureDetector;
    /**
     * Its onRotate listener below moves the selected layer by the detector's focal delta; it
     * applies no rotation.
     */
    private RotateGestureDetector moveGestureDetector;
    /**
     * Its onShove listener below turns the selected layer by the negated shove angle.
     */
    private ShoveGestureDetector rotateGestureDetector;
    private GestureDetector tapDetector;

    public MotionView(Context context) {
        super(context);
        init(context);
    }

    public MotionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setWillNotDraw(false);
        selectionPaint.setStyle(Paint.Style.STROKE);
        selectionPaint.setStrokeWidth(3.0f);
        selectionPaint.setColor(Color.WHITE);
        scaleGestureDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (selectedEntity != null) {
                    // Passes the change relative to 1, so a frame-to-frame factor of 1.05 passes
                    // 0.05 and 0.95 passes -0.05.
                    selectedEntity.getLayer().scaleBy(detector.getScaleFactor() - 1.0f);
                    invalidate();
                }
                return true;
            }
        });
        moveGestureDetector = new RotateGestureDetector(context, new RotateGestureDetector.RotateListener() {
            @Override
            public boolean onRotate(RotateGestureDetector detector) {
                if (selectedEntity != null) {
                    PointF delta = detector.getFocalDelta();
                    selectedEntity.getLayer().translateBy(delta.x, delta.y);
                    invalidate();
                }
                return true;
            }
        });
        rotateGestureDetector = new ShoveGestureDetector(context, new ShoveGestureDetector.ShoveListener() {
            @Override
            public boolean onShove(ShoveGestureDetector detector) {
                if (selectedEntity != null) {
                    // The angle is negated before rotateBy, so the layer turns opposite to the
                    // sign the detector reports.
                    selectedEntity.getLayer().rotateBy(-detector.getShoveAngle());
                    invalidate();
                }
                return true;
            }
        });
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // This also runs on the first tap of a double tap, so the entity under that tap is
                // selected before onDoubleTap fires. A tap on empty space or on a locked entity
                // selects null and reports null to the callback.
                selectEntity(findEntityAtPoint(e.getX(), e.getY()), true);
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (motionViewCallback != null) {
                    motionViewCallback.onEntityDoubleTap();
                }
                return true;
            }
        });
    }

    public void setMotionViewCallback(MotionViewCallback callback) {
        this.motionViewCallback = callback;
    }

    /**
     * Returns the live list, not a copy. Callers that change it should call refreshEntities so the
     * view redraws and a removed selection is dropped.
     */
    public List<MotionEntity> getEntities() {
        return entities;
    }

    public MotionEntity getSelectedEntity() {
        return selectedEntity;
    }

    /**
     * Adds the entity on top and selects it, without telling the callback.
     */
    public void addEntity(MotionEntity entity) {
        if (entity != null) {
            entities.add(entity);
            selectEntity(entity, false);
        }
    }

    /**
     * Adds a frame piece on top, where and how big its caller sets it; the selection stays.
     */
    public void addFrameEntity(MotionEntity entity) {
        if (entity != null) {
            entities.add(entity);
            invalidate();
        }
    }

    /**
     * Adds the entity on top at the layer's default scale, centred on the canvas, and selects it.
     */
    public void addEntityAndPosition(MotionEntity entity) {
        if (entity != null) {
            entity.getLayer().setScale(entity.getLayer().getDefaultScale());
            entity.moveToCanvasCenter();
            entities.add(entity);
            selectEntity(entity, true);
        }
    }

    public void deleteSelectedEntity() {
        // remove returns false when the selection is not in the list, and then nothing changes. On
        // removal the callback is not called and the entity's selected flag is left as it was.
        if (selectedEntity != null && entities.remove(selectedEntity)) {
            selectedEntity = null;
            invalidate();
        }
    }

    public void unselectEntity() {
        if (selectedEntity != null) {
            // Notifies the callback with null, so listeners learn that nothing is selected.
            selectEntity(null, true);
        }
    }

    /**
     * Redraws after the entity list was changed from outside; a selected entity no longer in the
     * list is dropped from the selection.
     */
    public void refreshEntities() {
        if (selectedEntity != null && !entities.contains(selectedEntity)) {
            selectedEntity.setSelected(false);
            selectedEntity = null;
        }
        invalidate();
    }

    private void selectEntity(MotionEntity entity, boolean notify) {
        // The previous entity is cleared first, so reselecting the same entity ends with its flag
        // set again.
        if (selectedEntity != null) {
            selectedEntity.setSelected(false);
        }
        if (entity != null) {
            entity.setSelected(true);
        }
        selectedEntity = entity;
        invalidate();
        if (notify && motionViewCallback != null) {
            motionViewCallback.onEntitySelected(entity);
        }
    }

    private MotionEntity findEntityAtPoint(float x, float y) {
        PointF point = new PointF(x, y);
        // Walks from the end of the list, so the top-most drawn entity wins when several overlap
        // the point.
        for (int i = entities.size() - 1; i >= 0; i--) {
            MotionEntity entity = entities.get(i);
            if (!entity.isLocked() && entity.pointInLayerRect(point)) {
                return entity;
            }
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event goes to all four detectors, so one two-finger gesture can move, scale and
        // rotate in the same frame. Returning true keeps the rest of the gesture coming to this
        // view.
        scaleGestureDetector.onTouchEvent(event);
        rotateGestureDetector.onTouchEvent(event);
        moveGestureDetector.onTouchEvent(event);
        tapDetector.onTouchEvent(event);
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        for (MotionEntity entity : entities) {
            // The matrix is rebuilt from the layer before each draw, so gesture changes show on
            // the next frame.
            entity.updateMatrix();
            entity.draw(canvas, entityPaint);
            // A locked entity selected through addEntity still gets no outline. The outline is
            // drawn right after its own entity, so entities higher in the list can cover it.
            if (entity.isSelected() && !entity.isLocked()) {
                entity.drawSelection(canvas, selectionPaint);
            }
        }
        // Child views are drawn after the entities, so they appear above every entity.
        super.dispatchDraw(canvas);
    }
}
