/*
 * Keeps the revision table of the shared database. Both screens share one AbsoluteLayout root,
 * which is cleared and given a new layout on each switch. The history screen lists every row and
 * records a clicked one in _selected. The add and modify buttons load the form, whose validate
 * button inserts or updates depending on _editid and then rebuilds the history. Delete and modify
 * depend on _selected, and another button exports all rows to a PDF in the internal files folder.
 */
package fendatro.fiveaces.com;

import android.app.Activity;
import android.graphics.Paint;
import android.graphics.pdf.PdfDocument;
import android.os.Bundle;
import android.widget.AbsoluteLayout;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.sql.SQL;

import b4a.example3.customlistview;

import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Activity module: the maintenance log. Lists the revision records (layout "servicing_history")
 * and edits one in a form (layout "servicing").
 */
@SuppressWarnings("deprecation")
public class servicing extends Activity {
private static HashMap<String, Method> htSubs;
public static servicing mostCurrent;
public BA activityBA;
public B4XViewWrapper _activity = null;
public customlistview _listservicing = null;
public B4XViewWrapper _lblid = null;
public B4XViewWrapper _edtdate = null;
public B4XViewWrapper _edtmileage = null;
public B4XViewWrapper _edtperformed = null;
// The record picked in the list (ID, date, mileage, performed), null when none is.
public String[] _selected = null;
// The ID of the record that the form edits; empty for a new record.
public String _editid = "";
public Common __c = null;

public static Object getObject() {
return servicing.class;
}

@Override
protected void onCreate(Bundle savedInstanceState) {
super.onCreate(savedInstanceState);
mostCurrent = this;
// A BA is built for each activity instance, while the method table in htSubs is shared by all
// instances.
activityBA = new BA(null, this, htSubs, "fendatro.fiveaces.com.servicing");
if (htSubs == null) {
activityBA.loadHtSubs(servicing.class);
htSubs = activityBA.htSubs;
}
AbsoluteLayout root = new AbsoluteLayout(this);
setContentView(root);
_activity = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), root);
// The first-time flag is derived from the saved state, but _activity_create ignores it and always
// shows the history.
activityBA.raiseEvent2(null, true, "activity_create", true, savedInstanceState == null);
}
public String  _activity_create(boolean _firsttime) throws Exception{
_showhistory();
return "";
}
public String  _showhistory() throws Exception{
SQL.ResultSetWrapper _rs = null;
((AbsoluteLayout) _activity.getObject()).removeAllViews();
_activity.LoadLayout("servicing_history",activityBA);
// The list is rebuilt below, so an earlier selection could name a row that has since been deleted
// or changed; clearing it makes modify and delete refuse until a new click.
_selected = null;
_rs = (SQL.ResultSetWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.ResultSetWrapper(), main._dbhelper._sqldb.ExecQuery("SELECT ID, date, mileage, performed FROM revision ORDER BY ID"));
while (_rs.NextRow()) {
// The record array travels as the item's value, so itemclick gets all fields without a query;
// _showform and _btndel_click rely on index 0 being the ID.
String[] _record = new String[]{_rs.GetString2(0),_rs.GetString2(1),_rs.GetString2(2),_rs.GetString2(3)};
// For example, ID 1 with mileage 12000 shows as "1 | <date> | 12000 km | <performed>".
_listservicing._addtextitem(_record[0]+" | "+_record[1]+" | "+_record[2]+" km | "+_record[3],(Object)(_record));
}
_rs.Close();
return "";
}
public String  _listservicing_itemclick(int _index,Object _value) throws Exception{
_selected = (String[]) _value;
for (int _i = 0; _i < _listservicing._getsize(); _i++) {
// Only the clicked row gets the opaque highlight colour; every other row is reset to alpha 0, so
// at most one row looks selected.
_listservicing._getrawlistitem(_i).Panel.setColor(_i == _index ? 0xFFBBDEFB : 0x00000000);
}
return "";
}
public String  _showform(String[] _record) throws Exception{
SQL.ResultSetWrapper _rs = null;
((AbsoluteLayout) _activity.getObject()).removeAllViews();
_activity.LoadLayout("servicing",activityBA);
if (_record == null) {
// An empty _editid is what makes _btnvalid_click insert rather than update.
_editid = "";
// sqlite_sequence keeps the last ID handed out for the table, so after two inserts this shows 3.
// With no row for revision, IFNULL gives 0 and the label shows 1. The number is only displayed;
// the insert lets the database pick the ID.
_rs = (SQL.ResultSetWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.ResultSetWrapper(), main._dbhelper._sqldb.ExecQuery("SELECT IFNULL((SELECT seq FROM sqlite_sequence WHERE name = 'revision'), 0) + 1"));
_rs.NextRow();
_lblid.setText(BA.ObjectToCharSequence(_rs.GetString2(0)));
_rs.Close();
} else {
// A non-empty _editid routes validate to the UPDATE of this ID.
_editid = _record[0];
_lblid.setText(BA.ObjectToCharSequence(_record[0]));
_edtdate.setText(BA.ObjectToCharSequence(_record[1]));
_edtmileage.setText(BA.ObjectToCharSequence(_record[2]));
_edtperformed.setText(BA.ObjectToCharSequence(_record[3]));
}
return "";
}
public String  _btnadd_click() throws Exception{
_showform(null);
return "";
}
public String  _btnmod_click() throws Exception{
if (_selected == null) {
Common.ToastMessageShow(BA.ObjectToCharSequence("Select a record first."),Common.False);
return "";
}
_showform(_selected);
return "";
}
public String  _btnvalid_click() throws Exception{
if (_editid.equals("")) {
// ID is left out, so the database assigns it.
main._dbhelper._sqldb.ExecNonQuery2("INSERT INTO revision (date, mileage, performed) VALUES (?, ?, ?)",Common.ArrayToList(new Object[]{_edtdate.getText(),_edtmileage.getText(),_edtperformed.getText()}));
} else {
main._dbhelper._sqldb.ExecNonQuery2("UPDATE revision SET date = ?, mileage = ?, performed = ? WHERE ID = ?",Common.ArrayToList(new Object[]{_edtdate.getText(),_edtmileage.getText(),_edtperformed.getText(),_editid}));
}
// Rebuilding the history also clears _selected.
_showhistory();
return "";
}
public String  _btnannul_click() throws Exception{
// Cancel writes nothing; the typed text is lost with the form layout.
_showhistory();
return "";
}
public String  _btndel_click() throws Exception{
if (_selected == null) {
Common.ToastMessageShow(BA.ObjectToCharSequence("Select a record first."),Common.False);
return "";
}
// Deletes by the ID in index 0. The remaining rows keep their IDs, because nothing renumbers them.
main._dbhelper._sqldb.ExecNonQuery2("DELETE FROM revision WHERE ID = ?",Common.ArrayToList(new Object[]{_selected[0]}));
_showhistory();
return "";
}
/**
 * Writes every record (date, mileage, performed) to servicing.pdf in the files folder, 36 lines
 * to an A4 page.
 */
public String  _btnmakepdf_click() throws Exception{
SQL.ResultSetWrapper _rs = null;
PdfDocument _pdf = new PdfDocument();
// 595 by 842 points is A4; pages are numbered from 1.
PdfDocument.Page _page = _pdf.startPage(new PdfDocument.PageInfo.Builder(595,842,1).create());
Paint _paint = new Paint();
int _line = 0;
_paint.setTextSize(12);
_page.getCanvas().drawText("Servicing history",40,50,_paint);
_rs = (SQL.ResultSetWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.ResultSetWrapper(), main._dbhelper._sqldb.ExecQuery("SELECT date, mileage, performed FROM revision ORDER BY ID"));
while (_rs.NextRow()) {
if (_line == 36) {
_pdf.finishPage(_page);
_page = _pdf.startPage(new PdfDocument.PageInfo.Builder(595,842,_pdf.getPages().size() + 1).create());
_page.getCanvas().drawText("Servicing history",40,50,_paint);
_line = 0;
}
_page.getCanvas().drawText(_rs.GetString2(0)+"    "+_rs.GetString2(1)+" km    "+_rs.GetString2(2),40,80 + _line * 20,_paint);
_line++;
}
_rs.Close();
// The open page is always finished, so an empty table gives one page with only the title.
_pdf.finishPage(_page);
java.io.File _file = new java.io.File(Common.File.getDirInternal(),"servicing.pdf");
try (FileOutputStream _out = new FileOutputStream(_file)) {
_pdf.writeTo(_out);
}
_pdf.close();
Common.ToastMessageShow(BA.ObjectToCharSequence("PDF saved: "+_file.getPath()),Common.True);
return "";
}
}
