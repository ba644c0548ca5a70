// Stand-in for AndEngine (obfuscated names as the game uses them): no renderer; the engine ticks on the main looper.
package org.andengine.c;

import java.util.ArrayList;
import java.util.List;

/** Entity: a position, children and update handlers; positions are centres, relative to the parent's lower-left corner. */
public class a_2 {
    private float x;
    private float y;
    private float scale = 1;
    private float alpha = 1;
    private org.andengine.g.a.c.a_2 color = org.andengine.g.a.c.a_2.WHITE;
    private a_2 parent;
    private final ArrayList<a_2> children = new ArrayList<>();
    private final ArrayList<org.andengine.b.b.c> handlers = new ArrayList<>();

    public a_2() {
    }

    public a_2(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float z() {
        return x;
    }

    public float A() {
        return y;
    }

    public void b(float x) {
        this.x = x;
    }

    public void c(float y) {
        this.y = y;
    }

    public void b(float x, float y) {
        this.x = x;
        this.y = y;
    }

    /** Attaches a child. */
    public void c(a_2 child) {
        if (child.parent != null) {
            child.parent.children.remove(child);
        }
        child.parent = this;
        children.add(child);
    }

    /** Detaches this entity from its parent. */
    public void detachSelf() {
        if (parent != null) {
            parent.children.remove(this);
            parent = null;
        }
    }

    public void g(float scale) {
        this.scale = scale;
    }

    public void h(float alpha) {
        this.alpha = alpha;
    }

    public void a(org.andengine.g.a.c.a_2 color) {
        this.color = color;
    }

    /** Registers an update handler. */
    public void a(org.andengine.b.b.c handler) {
        handlers.add(handler);
    }

    /** Clears the update handlers. */
    public void Q() {
        handlers.clear();
    }

    public float getScale() {
        return scale;
    }

    public a_2 getParent() {
        return parent;
    }

    public List<a_2> getChildren() {
        return new ArrayList<>(children);
    }

    public void onUpdate(float elapsed) {
        for (org.andengine.b.b.c handler : new ArrayList<>(handlers)) {
            handler.a(elapsed);
        }
        for (a_2 child : new ArrayList<>(children)) {
            child.onUpdate(elapsed);
        }
    }

    /** X of this entity's centre in scene coordinates. */
    public float getSceneX() {
        // Ignores scale and rotation, which AndEngine applies to scene coordinates.
        return parent == null ? x : parent.originX() + x;
    }

    public float getSceneY() {
        return parent == null ? y : parent.originY() + y;
    }

    protected float originX() {
        return getSceneX();
    }

    protected float originY() {
        return getSceneY();
    }
}
