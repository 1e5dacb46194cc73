/*
 * Static helpers for row inflation, string building, a directed edge sum and a two-field Gson
 * object.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;

/**
 * Outlined helpers: inflating an adapter row from its parent's context, joining strings, the far edge
 * of a shape drawn from a start position in a text direction, and a two-property JSON event.
 */
public final class TextJoiner {

    private TextJoiner() {
    }

    public static View inflate(ViewGroup context, int layoutId, ViewGroup parent, boolean attachToRoot) {
        // The inflater comes from the first view group's context. parent only supplies layout
        // params and, with attachToRoot, the attach target.
        return LayoutInflater.from(context.getContext()).inflate(layoutId, parent, attachToRoot);
    }

    public static String concat(String prefix, Object value) {
        // A null value appears as "null".
        return prefix + value;
    }

    /**
     * Mutates the given builder and returns its whole content, earlier text included.
     */
    public static String appendAndBuild(StringBuilder builder, String middle, String end) {
        builder.append(middle);
        builder.append(end);
        return builder.toString();
    }

    /**
     * Returns the builder, not a String, so callers can keep appending.
     */
    public static StringBuilder join(String first, String second, String third, String fourth, String fifth) {
        StringBuilder builder = new StringBuilder();
        builder.append(first);
        builder.append(second);
        builder.append(third);
        builder.append(fourth);
        builder.append(fifth);
        return builder;
    }

    /** The edge a shape of width (right - left) reaches from start, toward direction (+1 or -1). */
    public static float directedEdge(float right, float left, int direction, float start) {
        // right 50, left 10, direction -1 and start 100 give 60; direction +1 gives 140.
        return direction * (right - left) + start;
    }

    public static JsonObject jsonObjectOf(String firstKey, String firstValue, String secondKey, String secondValue) {
        JsonObject jsonObject = new JsonObject();
        // With equal keys the second addProperty replaces the first, leaving one property.
        jsonObject.addProperty(firstKey, firstValue);
        jsonObject.addProperty(secondKey, secondValue);
        return jsonObject;
    }
}
