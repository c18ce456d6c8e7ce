/*
 * Declares one setter per SVG presentation attribute for a React Native view; implementers apply
 * each value to the given `View`. Attributes whose value type can vary arrive as `Dynamic`,
 * list-shaped ones such as `matrix` and `propList` as `ReadableArray`, and enumerated attributes
 * like fill rule or line cap as ints.
 */
package unnamed;

import android.view.View;

import com.facebook.react.bridge.Dynamic;
import com.facebook.react.bridge.ReadableArray;

public interface SvgPropertySetter extends ViewPropertySetter {
    void setClipPath(View view, String clipPath);
    void setClipRule(View view, int clipRule);
    void setColor(View view, Integer color);
    void setDisplay(View view, String display);
    /**
     * `Dynamic` holds a bridge value whose type is known only at runtime, so implementers must
     * check its type before reading it.
     */
    void setFill(View view, Dynamic fill);
    void setFillOpacity(View view, float fillOpacity);
    void setFillRule(View view, int fillRule);
    void setFilter(View view, String filter);
    void setHeight(View view, Dynamic height);
    void setHref(View view, String href);
    void setMarkerEnd(View view, String markerEnd);
    void setMarkerMid(View view, String markerMid);
    void setMarkerStart(View view, String markerStart);
    void setMask(View view, String mask);
    /**
     * The matrix arrives as a bridge array of numbers, which the implementer reads element by
     * element.
     */
    void setMatrix(View view, ReadableArray matrix);
    void setName(View view, String name);
    void setPointerEvents(View view, String pointerEvents);
    void setPropList(View view, ReadableArray propList);
    void setResponsible(View view, boolean responsible);
    void setStroke(View view, Dynamic stroke);
    void setStrokeDasharray(View view, Dynamic dasharray);
    void setStrokeDashoffset(View view, float dashoffset);
    void setStrokeLinecap(View view, int linecap);
    void setStrokeLinejoin(View view, int linejoin);
    void setStrokeMiterlimit(View view, float miterlimit);
    void setStrokeOpacity(View view, float opacity);
    void setStrokeWidth(View view, Dynamic width);
    void setVectorEffect(View view, int effect);
    void setWidth(View view, Dynamic width);
    void setX(View view, Dynamic x);
    void setY(View view, Dynamic y);
}
