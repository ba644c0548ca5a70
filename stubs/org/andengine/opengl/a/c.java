// Stand-in for AndEngine (obfuscated names as the game uses them): no renderer; the engine ticks on the main looper.
package org.andengine.opengl.a;

import java.util.ArrayList;
import java.util.List;

/** Font manager: the loaded fonts. */
public final class c {
    final List<a> loaded = new ArrayList<>();
}
