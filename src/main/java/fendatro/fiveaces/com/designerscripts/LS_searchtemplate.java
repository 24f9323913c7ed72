package fendatro.fiveaces.com.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_searchtemplate {

/**
 * Applies only the shared scaling; this layout has no per-view rules.
 */
public static void LS_general(BA ba, View parent, LayoutValues  LV, Map props, Map<String, LayoutBuilder.ViewWrapperAndAnchor> vwas, int width, int height, float scale) throws Exception {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(vwas);
}

}
