/*
 * Draws a translucent black mask over this layout's children, with one fully transparent circle
 * cut out of it. The circle's centre comes from a table keyed by two values read from OEDPrefs.
 * dispatchDraw lets the layout draw its children, then paints a cached bitmap of the view's size
 * on top. When that cache is empty, dispatchDraw first fills it by calling createWindowFrame.
 * onLayout empties the cache on every layout pass, so the next draw rebuilds the mask at the
 * view's current size. createWindowFrame picks the centre as percentages and scales them by the
 * default display's pixel size. It then fills the bitmap with the mask and clears a circle whose
 * radius comes from a dimension resource.
 */
package com.renbetix;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import android.widget.LinearLayout;

/**
 * As a LinearLayout it lays out its children in the usual way. The overlay takes no part in
 * measuring or positioning them and is only painted over whatever they draw.
 */
public class CircleOverlayView extends LinearLayout {

    /**
     * Cached mask, as wide and high as the view was when the mask was built. Null means the cache
     * is empty: onLayout sets it to null and the next dispatchDraw rebuilds it through
     * createWindowFrame. Between two layout passes the same bitmap is drawn on every frame without
     * looking up the centre again.
     */
    private Bitmap bitmap;

    /**
     * Constructor for creating the view in code. Like the other two, it only forwards to
     * LinearLayout, so the cache starts null and the first draw after the first layout builds the
     * mask.
     */
    public CircleOverlayView(Context context) {
        super(context);
    }

    /**
     * The layout inflater calls this two-argument form when the view is declared in an XML layout.
     * The attribute set goes to LinearLayout, and this class reads none of it.
     */
    public CircleOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * This form also takes a default style attribute. Nothing here reads attributes, so every
     * constructor leaves the view in the same state.
     */
    public CircleOverlayView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Overridden instead of onDraw because a ViewGroup with no background skips onDraw by default,
     * while dispatchDraw still runs on every pass that draws its children.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first so that the bitmap drawn after them lands on top. Swapping the
        // two calls would hide the mask under any opaque child.
        super.dispatchDraw(canvas);
        // Null only when no mask exists for the current layout, either before the first draw or
        // after onLayout cleared it. Every other frame reuses the cached bitmap.
        if (bitmap == null) {
            // Building the mask at draw time rather than in onLayout means getWidth() and
            // getHeight() already hold the laid-out size. createWindowFrame assigns bitmap before
            // it returns normally, so drawBitmap below gets a non-null bitmap. If the view has
            // zero width or height, the bitmap creation inside it throws and this draw stops here.
            createWindowFrame();
        }
        // Drawn at the view's origin with a null Paint, which means default source-over blending.
        // The translucent region darkens the children by the mask's alpha, and the cleared circle
        // leaves them unchanged.
        canvas.drawBitmap(bitmap, 0, 0, null);
    }

    // creating overlay mask colour
    protected void createWindowFrame() {
        // The mask is built in four steps: read the display size, pick the centre percentages,
        // scale them to pixels, then paint the mask and clear the circle. The method is protected,
        // but dispatchDraw draws bitmap right after calling it, so an override must leave bitmap
        // non-null.
        WindowManager windowManager = (WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display  = windowManager.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        // getMetrics fills widthPixels and heightPixels with the default display's size in its
        // current orientation, so rotation swaps them and the same percentages land on different
        // pixels. These two fields are the only parts of metrics used below.
        display.getMetrics(metrics);

        // Circle centre as a percentage of the screen width / height
        float xPercent = 0;
        float yPercent = 0;
        // whichWorld drives the outer switch and is also the argument of the second read, so these
        // two reads must stay in this order. Both are taken only when the mask is rebuilt, so a
        // later change in OEDPrefs shows only after the next layout pass.
        final int whichWorld = OEDPrefs.quelMondeLastOpened();
        final int whichLevel = OEDPrefs.quelNiveauMonde(whichWorld);

        // Worlds 1 to 10 each have a table of levels 1 to 25. There is no default branch, so a
        // world or level outside those ranges matches nothing and both percentages stay at 0. The
        // centre is then the top-left corner (0, 0), where only a quarter of the circle falls
        // inside the bitmap.
        switch (whichWorld)
        {
            // World 1 table. Level 1 gives (94, 32); on a display of 1080 by 1920 pixels, centerX
            // = 94 * 1080 / 100 = 1015.2 and centerY = 32 * 1920 / 100 = 614.4.
            case 1:

                // Each inner switch tests the same whichLevel and only sets the pair of
                // percentages. Nothing is drawn until the outer switch has ended, so every entry
                // is a plain coordinate pair with no side effects.
                switch (whichLevel)
                {

                    case 1:
                        xPercent =94;
                        yPercent =32;

                        // Each inner break stops after one level's pair. Without this one, level 1
                        // would fall into case 2 and end with (7, 4), the next level's centre,
                        // before stopping at that case's break.
                        break;

                    case 2:
                        xPercent =7;
                        yPercent =4;

                        break;

                    case 3:
                        xPercent =78;
                        yPercent =16;

                        break;

                    case 4:
                        xPercent =80;
                        yPercent =71;

                        break;

                    case 5:
                        xPercent =39;
                        yPercent =29;

                        break;

                    case 6:
                        xPercent =55;
                        yPercent =39;

                        break;

                    case 7:
                        xPercent =98;
                        yPercent =88;

                        break;

                    case 8:
                        // With x at 1 percent the centre sits 10.8 pixels from the left edge of a
                        // 1080-pixel-wide display. Any larger radius puts part of the circle
                        // outside the bitmap, and only the part inside clears overlay pixels.
                        xPercent =1;
                        yPercent =61;

                        break;

                    case 9:
                        xPercent =69;
                        yPercent =84;

                        break;

                    case 10:
                        xPercent =21;
                        yPercent =45;

                        break;

                    case 11:
                        xPercent =92;
                        yPercent =73;

                        break;

                    // Level 12 puts x at 50 percent, the horizontal middle: 540 on a
                    // 1080-pixel-wide display, with y at 56 percent giving 1075.2 on a
                    // 1920-pixel-tall one.
                    case 12:
                        xPercent =50;
                        yPercent =56;

                        break;

                    case 13:
                        xPercent =73;
                        yPercent =89;

                        break;

                    case 14:
                        xPercent =24;
                        yPercent =73;

                        break;

                    case 15:
                        xPercent =27;
                        yPercent =62;

                        break;

                    case 16:
                        xPercent =51;
                        yPercent =73;

                        break;

                    case 17:
                        xPercent =65;
                        yPercent =67;

                        break;

                    case 18:
                        xPercent =28;
                        yPercent =95;

                        break;

                    case 19:
                        xPercent =45;
                        yPercent =53;

                        break;

                    case 20:
                        xPercent =50;
                        yPercent =85;

                        break;

                    case 21:
                        xPercent =63;
                        yPercent =34;

                        break;

                    case 22:
                        xPercent =25;
                        yPercent =43;

                        break;

                    case 23:
                        xPercent =40;
                        yPercent =13;

                        break;

                    case 24:
                        xPercent =70;
                        yPercent =45;

                        break;

                    case 25:
                        xPercent = 92;
                        yPercent = 50;

                        // This break ends the last level case. Control would leave the inner
                        // switch at its closing brace anyway, so removing it would not change
                        // behaviour.
                        break;


                }
                // This break ends the outer case. Without it, control falls into case 2, whose
                // inner switch runs again on the same whichLevel and overwrites the centre, and so
                // on down to case 10, whose table would win.
                break;

            // World 2 table. Level 8 gives (60, 50), which on a 1080 by 1920 display is the point
            // (648, 960), just right of the display's middle.
            case 2:

                switch (whichLevel)
                {

                    case 1:
                        xPercent = 39;
                        yPercent = 94;

                        break;

                    case 2:
                        xPercent = 53;
                        yPercent = 92;

                        break;

                    case 3:
                        xPercent = 20;
                        yPercent = 25;

                        break;

                    case 4:
                        xPercent = 97;
                        yPercent = 4;

                        break;

                    case 5:
                        xPercent = 78;
                        yPercent = 29;

                        break;

                    case 6:
                        xPercent = 32;
                        yPercent = 8;

                        break;

                    case 7:
                        xPercent = 10;
                        yPercent = 11;

                        break;

                    case 8:
                        xPercent = 60;
                        yPercent = 50;

                        break;

                    case 9:
                        xPercent = 97;
                        yPercent = 48;

                        break;

                    case 10:
                        xPercent = 97;
                        yPercent = 16;

                        break;

                    case 11:
                        xPercent = 87;
                        yPercent = 90;

                        break;

                    case 12:
                        // (5, 5) is near the top-left corner, at 54 by 96 pixels on a 1080 by 1920
                        // display. Any radius above 54 pixels pushes part of the circle past the
                        // left edge of the bitmap.
                        xPercent = 5;
                        yPercent = 5;

                        break;

                    case 13:
                        xPercent = 38;
                        yPercent = 54;

                        break;

                    case 14:
                        xPercent = 8;
                        yPercent = 38;

                        break;

                    case 15:
                        xPercent = 73;
                        yPercent = 65;

                        break;

                    case 16:
                        xPercent = 58;
                        yPercent = 35;

                        break;

                    case 17:
                        xPercent = 10;
                        yPercent = 92;

                        break;

                    case 18:
                        xPercent = 11;
                        yPercent = 72;

                        break;

                    case 19:
                        xPercent = 29;
                        yPercent = 31;

                        break;

                    case 20:
                        xPercent = 21;
                        yPercent = 84;

                        break;

                    case 21:
                        xPercent = 34;
                        yPercent = 8;

                        break;

                    case 22:
                        xPercent = 30;
                        yPercent = 95;

                        break;

                    case 23:
                        xPercent = 37;
                        yPercent = 24;

                        break;

                    case 24:
                        xPercent = 10;
                        yPercent = 94;

                        break;

                    case 25:
                        xPercent = 58;
                        yPercent = 85;

                        break;

                }

                // Outer break for world 2. As with the break after world 1, dropping it would let
                // control run through the world 3 table and every later one, so world 10's entry
                // for the same level would win.
                break;

            // World 3 table. Level 15 gives (48, 53), so on a 1080 by 1920 display the centre is
            // at (518.4, 1017.6). The float result is used as it is, without rounding.
            case 3:
                switch (whichLevel)
                {

                    case 1:
                        xPercent =39;
                        yPercent =22;

                        break;

                    case 2:
                        xPercent =8;
                        yPercent =44;

                        break;

                    case 3:
                        xPercent =89;
                        yPercent =38;

                        break;

                    case 4:
                        xPercent =19;
                        yPercent =7;

                        break;

                    case 5:
                        xPercent =70;
                        yPercent =10;

                        break;

                    case 6:
                        xPercent =33;
                        yPercent =45;

                        break;

                    case 7:
                        xPercent =52;
                        yPercent =84;

                        break;

                    case 8:
                        xPercent =71;
                        yPercent =64;

                        break;

                    case 9:
                        xPercent =76;
                        yPercent =32;

                        break;

                    case 10:
                        xPercent =57;
                        yPercent =14;

                        break;

                    case 11:
                        xPercent =82;
                        yPercent =14;

                        break;

                    case 12:
                        xPercent =40;
                        yPercent =81;

                        break;

                    case 13:
                        xPercent =16;
                        yPercent =55;

                        break;

                    case 14:
                        xPercent =8;
                        yPercent =7;

                        break;

                    case 15:
                        xPercent =48;
                        yPercent =53;

                        break;

                    case 16:
                        xPercent =67;
                        yPercent =73;

                        break;

                    case 17:
                        xPercent =98;
                        yPercent =68;

                        break;

                    case 18:
                        xPercent =61;
                        // y at 99 percent puts the centre 19.2 pixels above the bottom of a
                        // 1920-pixel-tall display. For any larger radius, the lower part of the
                        // circle falls outside the bitmap and is not drawn.
                        yPercent =99;

                        break;

                    case 19:
                        xPercent =60;
                        yPercent =41;

                        break;

                    case 20:
                        xPercent =47;
                        yPercent =21;

                        break;

                    case 21:
                        xPercent =27;
                        yPercent =12;

                        break;

                    case 22:
                        xPercent =79;
                        yPercent =84;

                        break;

                    case 23:
                        xPercent =58;
                        yPercent =90;

                        break;

                    case 24:
                        xPercent =91;
                        yPercent =41;

                        break;

                    case 25:
                        xPercent =22;
                        yPercent =84;

                        break;

                }

                break;

            // World 4 table. Level 7 gives (3, 94), which on a 1080 by 1920 display is (32.4,
            // 1804.8), near the bottom-left corner.
            case 4:
                switch (whichLevel)
                {

                    case 1:
                        xPercent =39;
                        yPercent =85;

                        break;

                    case 2:
                        xPercent =36;
                        yPercent =35;

                        break;

                    case 3:
                        xPercent =15;
                        yPercent =77;

                        break;

                    case 4:
                        xPercent =37;
                        yPercent =95;

                        break;

                    case 5:
                        xPercent =81;
                        yPercent =44;

                        break;

                    case 6:
                        xPercent =21;
                        yPercent =20;

                        break;

                    case 7:
                        xPercent =3;
                        yPercent =94;

                        break;

                    case 8:
                        xPercent =95;
                        yPercent =29;

                        break;

                    case 9:
                        xPercent =3;
                        yPercent =49;

                        break;

                    case 10:
                        xPercent =56;
                        yPercent =66;

                        break;

                    case 11:
                        xPercent =81;
                        yPercent =49;

                        break;

                    case 12:
                        xPercent =58;
                        yPercent =96;

                        break;

                    case 13:
                        xPercent =64;
                        yPercent =84;

                        break;

                    case 14:
                        xPercent =44;
                        yPercent =68;

                        break;

                    case 15:
                        xPercent =52;
                        yPercent =45;

                        break;

                    case 16:
                        xPercent =51;
                        yPercent =10;

                        break;

                    case 17:
                        xPercent =29;
                        yPercent =75;

                        break;

                    case 18:
                        xPercent =37;
                        yPercent =58;

                        break;

                    case 19:
                        xPercent =89;
                        yPercent =77;

                        break;

                    case 20:
                        xPercent =51;
                        yPercent =80;

                        break;

                    case 21:
                        xPercent =20;
                        yPercent =77;

                        break;

                    case 22:
                        xPercent =13;
                        yPercent =13;

                        break;

                    case 23:
                        xPercent =94;
                        yPercent =17;

                        break;

                    case 24:
                        xPercent =55;
                        yPercent =41;

                        break;

                    case 25:
                        xPercent =70;
                        yPercent =84;

                        break;

                }

                break;

            // World 5 table. Level 1 gives (69, 26), scaled on a 1080 by 1920 display to (745.2,
            // 499.2).
            case 5:
                switch (whichLevel)
                {

                    case 1:
                        xPercent =69;
                        yPercent =26;

                        break;

                    case 2:
                        xPercent =24;
                        yPercent =6;

                        break;

                    case 3:
                        xPercent =12;
                        yPercent =44;

                        break;

                    case 4:
                        xPercent =13;
                        yPercent =18;

                        break;

                    case 5:
                        xPercent =26;
                        yPercent =91;

                        break;

                    case 6:
                        xPercent =13;
                        yPercent =7;

                        break;

                    case 7:
                        xPercent =72;
                        yPercent =71;

                        break;

                    case 8:
                        xPercent =37;
                        yPercent =12;

                        break;

                    case 9:
                        xPercent =62;
                        yPercent =72;

                        break;

                    case 10:
                        xPercent =36;
                        yPercent =74;

                        break;

                    case 11:
                        xPercent =43;
                        yPercent =71;

                        break;

                    case 12:
                        xPercent =22;
                        yPercent =48;

                        break;

                    case 13:
                        xPercent =5;
                        yPercent =56;

                        break;

                    case 14:
                        xPercent =62;
                        yPercent =94;

                        break;

                    case 15:
                        xPercent =84;
                        yPercent =45;

                        break;

                    case 16:
                        xPercent =58;
                        yPercent =19;

                        break;

                    case 17:
                        xPercent =19;
                        // Level 17's y of 3 percent puts the centre 57.6 pixels below the top of a
                        // 1920-pixel-tall display, so a larger radius cuts off the circle's top.
                        yPercent =3;

                        break;

                    case 18:
                        xPercent =29;
                        yPercent =54;

                        break;

                    case 19:
                        xPercent =58;
                        yPercent =43;

                        break;

                    case 20:
                        xPercent =24;
                        yPercent =86;

                        break;

                    case 21:
                        xPercent =53;
                        yPercent =10;

                        break;

                    case 22:
                        xPercent =18;
                        yPercent =43;

                        break;

                    case 23:
                        xPercent =79;
                        yPercent =37;

                        break;

                    case 24:
                        xPercent =55;
                        yPercent =54;

                        break;

                    case 25:
                        xPercent =72;
                        yPercent =25;

                        break;

                }

                break;

            // World 6 table. Level 6 gives (91, 91). Equal percentages always land on the
            // display's main diagonal, here at (982.8, 1747.2) on a 1080 by 1920 display.
            case 6:
                switch (whichLevel)
                {

                    case 1:
                        xPercent =22;
                        yPercent =96;

                        break;

                    case 2:
                        xPercent =6;
                        yPercent =56;

                        break;

                    case 3:
                        xPercent =39;
                        yPercent =43;

                        break;

                    case 4:
                        xPercent =53;
                        yPercent =47;

                        break;

                    case 5:
                        xPercent =88;
                        yPercent =86;

                        break;

                    case 6:
                        xPercent =91;
                        yPercent =91;

                        break;

                    case 7:
                        xPercent =14;
                        yPercent =7;

                        break;

                    case 8:
                        xPercent =39;
                        yPercent =78;

                        break;

                    case 9:
                        xPercent =75;
                        yPercent =33;

                        break;

                    case 10:
                        xPercent =60;
                        yPercent =20;

                        break;

                    case 11:
                        xPercent =22;
                        yPercent =36;

                        break;

                    case 12:
                        xPercent =60;
                        yPercent =28;

                        break;

                    case 13:
                        xPercent =63;
                        yPercent =96;

                        break;

                    case 14:
                        xPercent =14;
                        yPercent =64;

                        break;

                    case 15:
                        xPercent =88;
                        yPercent =22;

                        break;

                    case 16:
                        xPercent =51;
                        yPercent =89;

                        break;

                    case 17:
                        xPercent =69;
                        yPercent =70;

                        break;

                    case 18:
                        xPercent =53;
                        yPercent =25;

                        break;

                    case 19:
                        xPercent =25;
                        yPercent =66;

                        break;

                    case 20:
                        xPercent =84;
                        yPercent =8;

                        break;

                    case 21:
                        xPercent =84;
                        yPercent =23;

                        break;

                    case 22:
                        xPercent =48;
                        yPercent =34;

                        break;

                    case 23:
                        xPercent =48;
                        yPercent =95;

                        break;

                    case 24:
                        xPercent =32;
                        yPercent =38;

                        break;

                    case 25:
                        xPercent =10;
                        yPercent =51;

                        break;

                }

                break;

            // World 7 table. Level 18 below is the only entry in it with a percentage of exactly
            // 0.
            case 7:
                switch (whichLevel)
                {

                    case 1:
                        xPercent =71;
                        yPercent =17;

                        break;

                    case 2:
                        xPercent =39;
                        yPercent =29;

                        break;

                    case 3:
                        xPercent =57;
                        yPercent =99;

                        break;

                    case 4:
                        xPercent =75;
                        yPercent =42;

                        break;

                    case 5:
                        xPercent =71;
                        yPercent =52;

                        break;

                    case 6:
                        xPercent =82;
                        yPercent =35;

                        break;

                    case 7:
                        xPercent =20;
                        yPercent =60;

                        break;

                    case 8:
                        xPercent =62;
                        yPercent =23;

                        break;

                    case 9:
                        xPercent =2;
                        yPercent =64;

                        break;

                    case 10:
                        xPercent =98;
                        yPercent =69;

                        break;

                    case 11:
                        xPercent =88;
                        yPercent =20;

                        break;

                    case 12:
                        xPercent =38;
                        yPercent =2;

                        break;

                    case 13:
                        xPercent =17;
                        yPercent =80;

                        break;

                    case 14:
                        xPercent =58;
                        yPercent =40;

                        break;

                    case 15:
                        xPercent =95;
                        yPercent =33;

                        break;

                    case 16:
                        xPercent =52;
                        yPercent =89;

                        break;

                    case 17:
                        xPercent =70;
                        yPercent =71;

                        break;

                    case 18:
                        // An x of 0 puts the centre on the left edge itself. Only the right half
                        // of the circle lies inside the bitmap and is cleared; the left half lies
                        // outside and has no effect.
                        xPercent =0;
                        yPercent =51;

                        break;

                    case 19:
                        xPercent =33;
                        yPercent =26;

                        break;

                    case 20:
                        xPercent =52;
                        yPercent =71;

                        break;

                    case 21:
                        xPercent =26;
                        yPercent =43;

                        break;

                    case 22:
                        xPercent =6;
                        yPercent =80;

                        break;

                    case 23:
                        xPercent =96;
                        yPercent =87;

                        break;

                    case 24:
                        xPercent =81;
                        yPercent =54;

                        break;

                    case 25:
                        xPercent =85;
                        yPercent =8;

                        break;

                }

                break;

            // World 8 table. Level 19 gives (86, 86), also on the main diagonal, which maps to
            // (928.8, 1651.2) on a 1080 by 1920 display.
            case 8:
                switch (whichLevel)
                {

                    case 1:
                        xPercent =45;
                        yPercent =26;

                        break;

                    case 2:
                        xPercent =95;
                        yPercent =17;

                        break;

                    case 3:
                        xPercent =23;
                        yPercent =36;

                        break;

                    case 4:
                        xPercent =90;
                        yPercent =35;

                        break;

                    case 5:
                        xPercent =36;
                        yPercent =89;

                        break;

                    case 6:
                        xPercent =73;
                        yPercent =60;

                        break;

                    case 7:
                        xPercent =9;
                        yPercent =8;

                        break;

                    case 8:
                        xPercent =79;
                        yPercent =86;

                        break;

                    case 9:
                        xPercent =54;
                        yPercent =26;

                        break;

                    case 10:
                        xPercent =24;
                        yPercent =89;

                        break;

                    case 11:
                        xPercent =15;
                        yPercent =24;

                        break;

                    case 12:
                        xPercent =60;
                        yPercent =88;

                        break;

                    case 13:
                        xPercent =27;
                        yPercent =12;

                        break;

                    case 14:
                        xPercent =76;
                        yPercent =14;

                        break;

                    case 15:
                        xPercent =42;
                        yPercent =66;

                        break;

                    case 16:
                        xPercent =28;
                        yPercent =66;

                        break;

                    case 17:
                        xPercent =97;
                        yPercent =9;

                        break;

                    case 18:
                        xPercent =13;
                        yPercent =75;

                        break;

                    case 19:
                        xPercent =86;
                        yPercent =86;

                        break;

                    case 20:
                        xPercent =14;
                        yPercent =46;

                        break;

                    case 21:
                        xPercent =57;
                        yPercent =21;

                        break;

                    case 22:
                        xPercent =39;
                        yPercent =56;

                        break;

                    case 23:
                        xPercent =35;
                        yPercent =55;

                        break;

                    case 24:
                        xPercent =30;
                        yPercent =35;

                        break;

                    case 25:
                        xPercent =37;
                        yPercent =19;

                        break;

                }

                break;

            // World 9 table. Level 22 gives (52, 2), a centre 38.4 pixels below the top of a
            // 1920-pixel-tall display, so a wider radius cuts off the top of the circle.
            case 9:
                switch (whichLevel)
                {

                    case 1:
                        xPercent =16;
                        yPercent =18;

                        break;

                    case 2:
                        xPercent =62;
                        yPercent =73;

                        break;

                    case 3:
                        xPercent =86;
                        yPercent =49;

                        break;

                    case 4:
                        xPercent =88;
                        yPercent =9;

                        break;

                    case 5:
                        xPercent =76;
                        yPercent =54;

                        break;

                    case 6:
                        xPercent =49;
                        yPercent =26;

                        break;

                    case 7:
                        xPercent =66;
                        yPercent =42;

                        break;

                    case 8:
                        xPercent =60;
                        yPercent =59;

                        break;

                    case 9:
                        xPercent =40;
                        yPercent =24;

                        break;

                    case 10:
                        xPercent =47;
                        yPercent =96;

                        break;

                    case 11:
                        xPercent =92;
                        yPercent =23;

                        break;

                    case 12:
                        xPercent =17;
                        yPercent =11;

                        break;

                    case 13:
                        xPercent =77;
                        yPercent =76;

                        break;

                    case 14:
                        xPercent =54;
                        yPercent =47;

                        break;

                    case 15:
                        xPercent =91;
                        yPercent =61;

                        break;

                    case 16:
                        xPercent =26;
                        yPercent =34;

                        break;

                    case 17:
                        xPercent =95;
                        yPercent =8;

                        break;

                    case 18:
                        xPercent =36;
                        yPercent =53;

                        break;

                    case 19:
                        xPercent =28;
                        yPercent =77;

                        break;

                    case 20:
                        xPercent =30;
                        yPercent =45;

                        break;

                    case 21:
                        xPercent =6;
                        yPercent =60;

                        break;

                    case 22:
                        xPercent =52;
                        yPercent =2;

                        break;

                    case 23:
                        xPercent =73;
                        yPercent =36;
                        break;

                    case 24:
                        xPercent =19;
                        yPercent =84;

                        break;

                    case 25:
                        xPercent =11;
                        yPercent =47;

                        break;

                }

                break;

            // World 10 is the last table. Its level 10 gives (68, 68), scaled on a 1080 by 1920
            // display to (734.4, 1305.6).
            case 10:
                switch (whichLevel)
                {

                    case 1:
                        xPercent =10;
                        yPercent =37;

                        break;

                    case 2:
                        xPercent =95;
                        yPercent =56;

                        break;

                    case 3:
                        xPercent =40;
                        yPercent =22;

                        break;

                    case 4:
                        xPercent =14;
                        yPercent =93;

                        break;

                    case 5:
                        xPercent =67;
                        yPercent =42;

                        break;

                    case 6:
                        xPercent =87;
                        yPercent =92;

                        break;

                    case 7:
                        xPercent =76;
                        yPercent =10;

                        break;

                    case 8:
                        xPercent =92;
                        yPercent =12;

                        break;

                    case 9:
                        xPercent =22;
                        yPercent =57;

                        break;

                    case 10:
                        xPercent =68;
                        yPercent =68;

                        break;

                    case 11:
                        xPercent =8;
                        yPercent =74;

                        break;

                    case 12:
                        xPercent =33;
                        yPercent =45;

                        break;

                    case 13:
                        xPercent =38;
                        yPercent =63;

                        break;

                    case 14:
                        xPercent =85;
                        yPercent =69;

                        break;

                    case 15:
                        xPercent =10;
                        yPercent =29;

                        break;

                    case 16:
                        xPercent =39;
                        yPercent =84;

                        break;

                    case 17:
                        xPercent =76;
                        yPercent =40;

                        break;

                    case 18:
                        xPercent =30;
                        yPercent =35;

                        break;

                    case 19:
                        xPercent =73;
                        yPercent =94;

                        break;

                    case 20:
                        xPercent =10;
                        yPercent =52;

                        break;

                    case 21:
                        xPercent =58;
                        yPercent =24;

                        break;

                    case 22:
                        xPercent =48;
                        yPercent =77;

                        break;

                    case 23:
                        xPercent =28;
                        yPercent =11;

                        break;

                    case 24:
                        xPercent =56;
                        yPercent =40;

                        break;

                    case 25:
                        xPercent =26;
                        yPercent =72;

                        break;


                }

                // Last outer break. Nothing follows it inside the switch, so removing it changes
                // nothing.
                break;
        }

        // xPercent is a float, so multiplying by the int widthPixels gives a float and dividing by
        // 100 keeps the fraction: 27 * 1080 / 100 = 291.6, not a truncated 291. The result is a
        // distance in display pixels, used unchanged as a coordinate in the view-sized bitmap,
        // whose origin is the view's top-left corner.
        float centerX = xPercent*metrics.widthPixels/100;
        // Same scaling against the display height: for 1920 pixels, y at 62 percent gives 1190.4.
        float centerY = yPercent*metrics.heightPixels/100;

        // ARGB_8888 stores 4 bytes per pixel with a full alpha channel, which the transparent
        // circle needs; a 1080 by 1920 view costs 1080 * 1920 * 4 = 8,294,400 bytes. The bitmap
        // takes the view's size, so the mask covers exactly the area dispatchDraw paints over.
        // Bitmap.createBitmap throws IllegalArgumentException for a zero width or height, so this
        // needs a laid-out, non-empty view.
        bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        // The offscreen canvas draws straight into bitmap. The order of the two draws below
        // matters: the circle must come second, or the rectangle would paint over the cleared
        // area.
        Canvas osCanvas = new Canvas(bitmap);

        // Spans the whole bitmap, so every pixel outside the circle ends up dimmed.
        RectF outerRectangle = new RectF(0, 0, getWidth(), getHeight());

        // A new Paint starts as opaque black with source-over blending. Only its alpha is changed
        // next, so the rectangle is black at reduced opacity.
        Paint outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // setAlpha keeps the RGB and sets alpha to 0x96, which is 150 of 255, about 59 percent
        // opacity. A new bitmap starts fully transparent, so source-over drawing onto it leaves
        // every pixel at exactly this colour.
        outerPaint.setAlpha(0x96);
        // After this call every pixel of bitmap holds the same translucent black. The circle drawn
        // below is the only step that changes any of them.
        osCanvas.drawRect(outerRectangle, outerPaint);

        // Transparent paint with SRC_OUT punches a hole in the overlay
        Paint innerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // An alpha of 0 is what makes the cleared area fully transparent. With SRC_OUT the output
        // alpha is the source alpha times (1 minus the destination alpha), and a source alpha of 0
        // makes that product 0 whatever the mask held.
        innerPaint.setColor(0x00000000);
        // Pixels the circle fully covers become transparent. Anti-aliased edge pixels are only
        // partly covered, so they end up between the mask's alpha and 0, which softens the rim.
        innerPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));

        // getDimensionPixelSize converts R.dimen.radius to whole pixels for the screen's density,
        // so the radius is fixed per device while the centre scales with the display size. Parts
        // of the circle beyond the bitmap's bounds are not drawn.
        osCanvas.drawCircle(centerX, centerY, getResources().getDimensionPixelSize(R.dimen.radius), innerPaint);
    }

    /**
     * Runs on every layout pass, whether or not changed is true. Clearing the cache here makes the
     * next draw rebuild the mask at the view's current size.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // This is the only place in the class that clears the cache. It does not request a redraw
        // itself, so the rebuilt mask appears on the next draw after this layout.
        bitmap = null;
    }

    /**
     * Overridden to report edit mode unconditionally, so every call of isInEditMode() on this view
     * returns true, at run time as well as in a layout preview.
     */
    @Override
    public boolean isInEditMode() {
        return true;
    }
}
