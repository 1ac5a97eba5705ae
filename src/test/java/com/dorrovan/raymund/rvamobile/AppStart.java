/*
 * Starts the app, waits until the languages list has items in its adapter and laid-out rows, then
 * prints every visible non-empty text on the screen and draws the window's decor view into a PNG
 * at target/start.png. printTexts walks the view tree depth first from the decor view, so the
 * texts print in the order the views sit in the layout.
 */
package com.dorrovan.raymund.rvamobile;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrovan.raymund.rvamobile.Main.MainActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The start (README): runs the app under Robolectric until its first screen has its data, prints
 * the texts that the screen shows and saves a picture of it as target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        final MainActivity_ activity = App.start().get();
        final RecyclerView content = (RecyclerView) activity.findViewById(R.id.languages_reyclerview);
        // Both counts are needed: the adapter can hold items before the RecyclerView has created
        // any child views, and a picture taken then would show an empty list.
        App.waitFor(() -> content.getAdapter().getItemCount() > 0 && content.getChildCount() > 0);

        View screen = activity.getWindow().getDecorView();
        printTexts(screen);
        // The bitmap takes the decor view's laid-out size, which is why the wait above comes
        // first; createBitmap rejects a width or height of zero.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        File file = new File("target/start.png");
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen saved: " + file.getAbsolutePath());
    }

    /**
     * A view that is not VISIBLE, whether INVISIBLE or GONE, ends the walk for its whole subtree,
     * so texts hidden inside a hidden parent are never printed.
     */
    static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("screen text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
