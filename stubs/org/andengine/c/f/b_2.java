// Stand-in for AndEngine (obfuscated names as the game uses them): no renderer; the engine ticks on the main looper.
package org.andengine.c.f;

/** Text in a font; its size follows the text. */
public class b_2 extends org.andengine.c.b.a {
    private final org.andengine.opengl.a.a font;
    private final c options;
    private String text;

    public b_2(float x, float y, org.andengine.opengl.a.a font, String text, org.andengine.opengl.d.e vbom) {
        this(x, y, font, text, new c(org.andengine.g.a.a.a_2.LEFT), vbom);
    }

    public b_2(float x, float y, org.andengine.opengl.a.a font, String text, c options, org.andengine.opengl.d.e vbom) {
        super(x, y, 0, 0, vbom);
        this.font = font;
        this.options = options;
        a(text);
    }

    /** Sets the text. */
    public void a(String text) {
        this.text = text;
        // Approximates the width; AndEngine measures each glyph in the font.
        setSize(text.length() * font.getSize() / 2, font.getSize());
    }

    public String getText() {
        return text;
    }
}
