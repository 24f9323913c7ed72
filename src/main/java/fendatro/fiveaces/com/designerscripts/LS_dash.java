/*
 * Lays out the dash screen in proportion to the screen size. It first scales every view, then
 * places a header image, three rows of equally sized buttons, a slide image, a footer image, a
 * column of captions with value labels beside them, and a bottom button. Every button is one sixth
 * of panel1's width and one ninth of its height. Later rows and labels read positions already set
 * on earlier views, so the statements must run in this order. Each key must exist in the views
 * map, because a missing one makes get return null and the next call throw.
 */
package fendatro.fiveaces.com.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_dash{

public static void LS_general(BA ba, View rootView, LayoutValues lv, Map props, Map<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float Scale) throws Exception {
// Fixes the scale rate at 0.3 and scales all views before anything else, so the explicit positions
// below overwrite the scaled ones.
LayoutBuilder.setScaleRate(0.3d);
LayoutBuilder.scaleAll(views);
views.get("img_entete").vw.setTop((int)(height*0.2d));
// Centres the header over panel1: its left is panel1's midpoint minus half the header's own width.
views.get("img_entete").vw.setLeft(views.get("panel1").vw.getLeft()+views.get("panel1").vw.getWidth()/2-views.get("img_entete").vw.getWidth()/2);
views.get("bt_circumference").vw.setTop((int)(height*0.28d));
// The first row starts at 7% of the screen width, and each next button begins 7% of the width
// after the previous button's right edge. Example with width 1000 and panel1 width 1000: buttons
// are 1000/6 = 166 wide (integer division), so the lefts are 70, 306, 542 and 778.
views.get("bt_circumference").vw.setLeft((int)(width*0.07d));
views.get("bt_circumference").vw.setWidth((int)(views.get("panel1").vw.getWidth()/6));
views.get("bt_circumference").vw.setHeight((int)(views.get("panel1").vw.getHeight()/9));
views.get("bt_pulse").vw.setTop((int)(height*0.28d));
views.get("bt_pulse").vw.setLeft((int)(views.get("bt_circumference").vw.getLeft()+views.get("bt_circumference").vw.getWidth()+width*0.07d));
views.get("bt_pulse").vw.setWidth((int)(views.get("panel1").vw.getWidth()/6));
views.get("bt_pulse").vw.setHeight((int)(views.get("panel1").vw.getHeight()/9));
views.get("bt_revolution").vw.setTop((int)(height*0.28d));
views.get("bt_revolution").vw.setLeft((int)(views.get("bt_pulse").vw.getLeft()+views.get("bt_pulse").vw.getWidth()+width*0.07d));
views.get("bt_revolution").vw.setWidth((int)(views.get("panel1").vw.getWidth()/6));
views.get("bt_revolution").vw.setHeight((int)(views.get("panel1").vw.getHeight()/9));
views.get("bt_mileage").vw.setTop((int)(height*0.28d));
views.get("bt_mileage").vw.setLeft((int)(views.get("bt_revolution").vw.getLeft()+views.get("bt_revolution").vw.getWidth()+width*0.07d));
views.get("bt_mileage").vw.setWidth((int)(views.get("panel1").vw.getWidth()/6));
views.get("bt_mileage").vw.setHeight((int)(views.get("panel1").vw.getHeight()/9));
views.get("bt_metric").vw.setTop((int)(height*0.43d));
// Second-row buttons copy the lefts of the first-row buttons above them, so the first row must
// already be placed here.
views.get("bt_metric").vw.setLeft((int)(views.get("bt_circumference").vw.getLeft()));
views.get("bt_metric").vw.setWidth((int)(views.get("panel1").vw.getWidth()/6));
views.get("bt_metric").vw.setHeight((int)(views.get("panel1").vw.getHeight()/9));
views.get("bt_maintenance").vw.setTop((int)(height*0.43d));
views.get("bt_maintenance").vw.setLeft((int)(views.get("bt_pulse").vw.getLeft()));
views.get("bt_maintenance").vw.setWidth((int)(views.get("panel1").vw.getWidth()/6));
views.get("bt_maintenance").vw.setHeight((int)(views.get("panel1").vw.getHeight()/9));
views.get("bt_option2").vw.setTop((int)(height*0.43d));
views.get("bt_option2").vw.setLeft((int)(views.get("bt_revolution").vw.getLeft()));
views.get("bt_option2").vw.setWidth((int)(views.get("panel1").vw.getWidth()/6));
views.get("bt_option2").vw.setHeight((int)(views.get("panel1").vw.getHeight()/9));
views.get("bt_trip").vw.setTop((int)(height*0.43d));
views.get("bt_trip").vw.setLeft((int)(views.get("bt_mileage").vw.getLeft()));
views.get("bt_trip").vw.setWidth((int)(views.get("panel1").vw.getWidth()/6));
views.get("bt_trip").vw.setHeight((int)(views.get("panel1").vw.getHeight()/9));
views.get("img_slide").vw.setTop((int)(0));
// Stretches the slide image from the top edge down to 60% of the height; its left and width keep
// their scaled values.
views.get("img_slide").vw.setHeight((int)(height*0.6d-0));
views.get("img_pied").vw.setTop((int)(height*0.62d));
// The footer image is centred over panel1 the same way as the header.
views.get("img_pied").vw.setLeft(views.get("panel1").vw.getLeft()+views.get("panel1").vw.getWidth()/2-views.get("img_pied").vw.getWidth()/2);
// The third row has three buttons, lined up with the first three columns, at 70% of the height.
views.get("bt_relay").vw.setLeft((int)(views.get("bt_circumference").vw.getLeft()));
views.get("bt_relay").vw.setTop((int)(height*0.7d));
views.get("bt_relay").vw.setWidth((int)(views.get("panel1").vw.getWidth()/6));
views.get("bt_relay").vw.setHeight((int)(views.get("panel1").vw.getHeight()/9));
views.get("bt_relay_timer").vw.setLeft((int)(views.get("bt_pulse").vw.getLeft()));
views.get("bt_relay_timer").vw.setTop((int)(height*0.7d));
views.get("bt_relay_timer").vw.setWidth((int)(views.get("panel1").vw.getWidth()/6));
views.get("bt_relay_timer").vw.setHeight((int)(views.get("panel1").vw.getHeight()/9));
views.get("bt_bluetooth").vw.setLeft((int)(views.get("bt_revolution").vw.getLeft()));
views.get("bt_bluetooth").vw.setTop((int)(height*0.7d));
views.get("bt_bluetooth").vw.setWidth((int)(views.get("panel1").vw.getWidth()/6));
views.get("bt_bluetooth").vw.setHeight((int)(views.get("panel1").vw.getHeight()/9));
views.get("label1").vw.setLeft((int)(width*0.05d));
// Captions start 4 dip below the relay button. Each caption is 20 dip tall and the next one begins
// at the previous one's bottom, so they form a stack with no gaps. Scale converts dip values to
// pixels.
views.get("label1").vw.setTop((int)(views.get("bt_relay").vw.getTop()+views.get("bt_relay").vw.getHeight()+4d*Scale));
views.get("label1").vw.setHeight((int)(20d*Scale));
views.get("label2").vw.setLeft((int)(width*0.05d));
views.get("label2").vw.setTop((int)(views.get("label1").vw.getTop()+views.get("label1").vw.getHeight()));
views.get("label2").vw.setHeight((int)(20d*Scale));
views.get("label3").vw.setLeft((int)(width*0.05d));
views.get("label3").vw.setTop((int)(views.get("label2").vw.getTop()+views.get("label2").vw.getHeight()));
views.get("label3").vw.setHeight((int)(20d*Scale));
views.get("label4").vw.setLeft((int)(width*0.05d));
views.get("label4").vw.setTop((int)(views.get("label3").vw.getTop()+views.get("label3").vw.getHeight()));
views.get("label4").vw.setHeight((int)(20d*Scale));
// Each value label sits right beside its caption. Its top chains from the value label above rather
// than from the caption; this gives the same position because both columns use 20 dip heights.
views.get("lbl_data_circumference").vw.setLeft((int)(views.get("label1").vw.getLeft()+views.get("label1").vw.getWidth()));
views.get("lbl_data_circumference").vw.setTop((int)(views.get("label1").vw.getTop()));
views.get("lbl_data_circumference").vw.setHeight((int)(20d*Scale));
views.get("lbl_data_pulse").vw.setLeft((int)(views.get("label2").vw.getLeft()+views.get("label2").vw.getWidth()));
views.get("lbl_data_pulse").vw.setTop((int)(views.get("lbl_data_circumference").vw.getTop()+views.get("lbl_data_circumference").vw.getHeight()));
views.get("lbl_data_pulse").vw.setHeight((int)(20d*Scale));
views.get("lbl_data_revolution").vw.setLeft((int)(views.get("label3").vw.getLeft()+views.get("label3").vw.getWidth()));
views.get("lbl_data_revolution").vw.setTop((int)(views.get("lbl_data_pulse").vw.getTop()+views.get("lbl_data_pulse").vw.getHeight()));
views.get("lbl_data_revolution").vw.setHeight((int)(20d*Scale));
views.get("lbl_data_mileage").vw.setLeft((int)(views.get("label4").vw.getLeft()+views.get("label4").vw.getWidth()));
views.get("lbl_data_mileage").vw.setTop((int)(views.get("lbl_data_revolution").vw.getTop()+views.get("lbl_data_revolution").vw.getHeight()));
views.get("lbl_data_mileage").vw.setHeight((int)(20d*Scale));
// The bottom button ends at 97% of the height, computed from its height as it stands before the
// setHeight below. It lines up with the fourth column.
views.get("btnvalid").vw.setTop((int)(height*0.97d-views.get("btnvalid").vw.getHeight()));
views.get("btnvalid").vw.setLeft((int)(views.get("bt_mileage").vw.getLeft()));
views.get("btnvalid").vw.setWidth((int)(views.get("panel1").vw.getWidth()/6));
views.get("btnvalid").vw.setHeight((int)(views.get("panel1").vw.getHeight()/9));
}
}
