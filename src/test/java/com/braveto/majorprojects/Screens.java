package com.braveto.majorprojects;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.braveto.majorprojects.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** What a user does on the app's screens in the tests: tiles, pickers, the texts shown. */
public final class Screens {

    /** Logs the user in and taps the home screen's tile (RecyclerView cell or grid cell) with the label; the screen it starts. */
    public static <T extends Activity> T openFromHome(String user, String label, Class<T> screen) {
        TestServer.login(user);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        for (TextView text : views(main.getWindow().getDecorView(), TextView.class)) {
            if (label.equals(text.getText().toString()) && text.isShown()) {
                View cell = text;
                while (!(cell.getParent() instanceof RecyclerView) && !(cell.getParent() instanceof AdapterView)) {
                    cell = (View) cell.getParent();
                }
                if (cell.getParent() instanceof RecyclerView) {
                    cell.performClick();
                } else {
                    AdapterView<?> grid = (AdapterView<?>) cell.getParent();
                    grid.performItemClick(cell, grid.getPositionForView(cell), 0);
                }
                Intent intent = shadowOf(main).getNextStartedActivity();
                return Robolectric.buildActivity(screen, intent).setup().get();
            }
        }
        throw new AssertionError("no tile " + label);
    }

    /** In the picker dialog shown last, turns the wheels to the values and taps 确定. */
    public static void pick(int... values) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = views(dialog.getWindow().getDecorView(), NumberPicker.class);
        for (int i = 0; i < values.length; i++) {
            wheels.get(i).setValue(values[i]);
        }
        tap(dialog.getWindow().getDecorView(), "确定");
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the button with the label under the view. */
    public static void tap(View view, String label) {
        for (Button button : views(view, Button.class)) {
            if (button.getText().toString().equals(label)) {
                button.performClick();
            }
        }
    }

    /** The text of the TextView with the id under the view. */
    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The texts of the shown TextViews under the view, in order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        for (TextView text : views(view, TextView.class)) {
            if (text.isShown()) {
                texts.add(text.getText().toString());
            }
        }
        return texts;
    }

    public static <V extends View> List<V> views(View view, Class<V> type) {
        List<V> found = new ArrayList<>();
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(views(((ViewGroup) view).getChildAt(i), type));
            }
        }
        return found;
    }
}
