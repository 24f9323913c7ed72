package fendatro.fiveaces.com.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_servicing {

public static void LS_general(BA ba, View parent, LayoutValues  LV, Map props, Map<String, LayoutBuilder.ViewWrapperAndAnchor> vwas, int width, int height, float scale) throws Exception {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(vwas);


vwas.get("lblservicing").vw.setTop((int)(vwas.get("panel1").vw.getTop()+(50d*scale)));
vwas.get("lblservicing").vw.setLeft((int)(vwas.get("panel1").vw.getLeft()+vwas.get("panel1").vw.getWidth()-((10d*scale))-(vwas.get("lblservicing").vw.getWidth())));


vwas.get("label5").vw.setLeft((int)(vwas.get("panel1").vw.getLeft()+((10d*scale))));


vwas.get("label1").vw.setLeft((int)(vwas.get("panel1").vw.getLeft()+((10d*scale))));


vwas.get("label2").vw.setLeft((int)(vwas.get("panel1").vw.getLeft()+((10d*scale))));


vwas.get("label3").vw.setLeft((int)(vwas.get("panel1").vw.getLeft()+((10d*scale))));


// Reads label5's new left, so the label lines must run first. For example, scale 2 with panel1
// left 0 puts label5 at 20, and a label5 width of 150 then puts lblid at 170.
vwas.get("lblid").vw.setLeft((int)(vwas.get("label5").vw.getLeft()+(vwas.get("label5").vw.getWidth())));


vwas.get("edtdate").vw.setLeft((int)(vwas.get("label1").vw.getLeft()+(vwas.get("label1").vw.getWidth())));


vwas.get("edtmileage").vw.setLeft((int)(vwas.get("label2").vw.getLeft()+(vwas.get("label2").vw.getWidth())));


vwas.get("edtperformed").vw.setLeft((int)(vwas.get("panel1").vw.getLeft()+((10d*scale))));


// The bottom edge sits 15*scale above panel1's bottom, and only the top is set, so the left stays
// as scaled.
vwas.get("btnvalid").vw.setTop((int)(vwas.get("panel1").vw.getTop()+vwas.get("panel1").vw.getHeight()-((15d*scale))-(vwas.get("btnvalid").vw.getHeight())));


vwas.get("btnannul").vw.setTop((int)(vwas.get("panel1").vw.getTop()+vwas.get("panel1").vw.getHeight()-((15d*scale))-(vwas.get("btnannul").vw.getHeight())));
}

}
