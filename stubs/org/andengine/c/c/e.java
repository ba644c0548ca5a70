// Stand-in for AndEngine (obfuscated names as the game uses them): no renderer; the engine ticks on the main looper.
package org.andengine.c.c;

import java.util.ArrayList;
import java.util.List;

/** Scene: touch areas and an optional child scene that may take updates and touches for itself. */
public class e extends org.andengine.c.a_2 {
    public boolean aK = true;
    public boolean aL;
    private final ArrayList<d> touchAreas = new ArrayList<>();
    private d boundArea;
    private e childScene;
    private boolean childModalUpdate;
    private boolean childModalTouch;

    /** Registers a touch area. */
    public void a(d area) {
        touchAreas.add(area);
    }

    public List<d> getTouchAreas() {
        return new ArrayList<>(touchAreas);
    }

    /** Sets the child scene. */
    public void a(e child, boolean modalDraw, boolean modalUpdate, boolean modalTouch) {
        // modalDraw is ignored here; AndEngine uses it to skip drawing this scene.
        childScene = child;
        childModalUpdate = modalUpdate;
        childModalTouch = modalTouch;
    }

    /** Clears the child scene. */
    public void o() {
        childScene = null;
    }

    public e getChildScene() {
        return childScene;
    }

    /** A touch on the scene: the child scene's first, then the touch areas, last registered first. */
    public boolean a(org.andengine.e.b.a_2 event) {
        if (childScene != null) {
            boolean handled = childScene.a(event);
            if (handled || childModalTouch) {
                return handled;
            }
        }
        // With aL set, the area pressed keeps the moves and the release wherever they go.
        if (boundArea != null && !event.e()) {
            d area = boundArea;
            if (event.f() || event.h()) {
                boundArea = null;
            }
            return touch(area, event);
        }
        for (int index = touchAreas.size() - 1; index >= 0; index--) {
            d area = touchAreas.get(index);
            if (area != null && area.contains(event.a(), event.b()) && touch(area, event)) {
                if (aL && event.e()) {
                    boundArea = area;
                }
                return true;
            }
        }
        return false;
    }

    private static boolean touch(d area, org.andengine.e.b.a_2 event) {
        float localX = event.a();
        float localY = event.b();
        if (area instanceof org.andengine.c.b.a) {
            org.andengine.c.b.a shape = (org.andengine.c.b.a) area;
            localX = event.a() - (shape.getSceneX() - shape.B() / 2);
            localY = event.b() - (shape.getSceneY() - shape.D() / 2);
        }
        return area.a(event, localX, localY);
    }

    @Override
    public void onUpdate(float elapsed) {
        if (childScene != null && childModalUpdate) {
            childScene.onUpdate(elapsed);
            return;
        }
        super.onUpdate(elapsed);
        if (childScene != null) {
            childScene.onUpdate(elapsed);
        }
    }
}
