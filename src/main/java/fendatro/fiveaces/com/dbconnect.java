/*
 * Opens the app's SQLite database and fills its servicing table from a CSV file. _initialize first
 * sets up the runtime context and runs _class_globals, then calls _initdatabase if _sqldb is not
 * open. _initdatabase copies setup_aeon.db from the assets to the internal folder on first run,
 * opens it, then calls _createtables. _createtables logs the existing tables, makes sure the
 * revision and servicing tables exist, and finishes with _loadservicingcsv. Every later step uses
 * the shared _sqldb, so the database must be opened before any table or CSV work.
 */
package fendatro.fiveaces.com;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.PackageManagerWrapper;
import anywheresoftware.b4a.sql.SQL;

import b4a.example.dateutils;

public class dbconnect extends B4AClass.ImplB4AClass implements BA.SubDelegator{
	/**
	 * Static, so every instance shares it: the first instance fills it by reflection and later
	 * instances reuse it.
	 */
	private static java.util.HashMap<String, java.lang.reflect.Method> htSubs; 
	private void innerInitialize(BA _ba) throws Exception {
		if (ba == null) {
			ba = new BA(_ba, this, htSubs, "fendatro.fiveaces.com.dbconnect");
			if (htSubs == null) {
				ba.loadHtSubs(this.getClass());
				htSubs = ba.htSubs;
			}
			
		}
		// _class_globals runs on each call, so each call to _initialize replaces _sqldb with a
		// new, unopened SQL object, and the IsInitialized check in _initialize then leads to
		// _initdatabase.
		if (BA.isShellModeRuntimeCheck(ba))
			this.getClass().getMethod("_class_globals", fendatro.fiveaces.com.dbconnect.class).invoke(this, new Object[] {null});
		else
			ba.raiseEvent2(null, true, "class_globals", false);
	}

public Common __c = null;
public SQL _sqldb = null;
public PackageManagerWrapper _packagemanager = null;
/**
 * Stays 0 until _initdatabase reads the installed version code of the app's own package.
 */
public int _versioncode = 0;
public File.TextReaderWrapper _csvreader = null;
public dateutils _dateutils = null;
public main _main = null;
public starter _starter = null;
public servicing _servicing = null;
public b4xpages _b4xpages = null;
public b4xcollections _b4xcollections = null;
public dbutils _dbutils = null;
public xuiviewsutils _xuiviewsutils = null;

public String  _class_globals() throws Exception{
_sqldb = new anywheresoftware.b4a.sql.SQL();
_packagemanager = new anywheresoftware.b4a.phone.PackageManagerWrapper();
_versioncode = 0;
_csvreader = new anywheresoftware.b4a.objects.streams.File.TextReaderWrapper();
return "";
}
public String  _loadservicingcsv() throws Exception{
String _line = "";
String[] _data = null;
// always start from a fresh copy of the CSV shipped in the assets
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"servicing.csv");
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"servicing.csv")==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"servicing.csv",anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"servicing.csv");
 };
// An empty placeholder; each CSV line replaces it with that line's fields.
_data = new String[(int) (0)];
java.util.Arrays.fill(_data,"");
_csvreader = new anywheresoftware.b4a.objects.streams.File.TextReaderWrapper();
_csvreader.Initialize(anywheresoftware.b4a.keywords.Common.File.OpenInput(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"servicing.csv").getObject());
_line = _csvreader.ReadLine();
while (_line!= null) {
// each line: ID;operation_fr;operation_uk
_data = anywheresoftware.b4a.keywords.Common.Regex.Split(";",_line);
// INSERT OR REPLACE is keyed on ID, so a reload overwrites rows instead of duplicating them; for
// example, the line "7;a;b" writes row 7 with operation_fr "a" and operation_uk "b".
_sqldb.ExecNonQuery2("INSERT OR REPLACE INTO servicing (ID, operation_fr, operation_uk) VALUES (?, ?, ?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{_data[(int) (0)],_data[(int) (1)],_data[(int) (2)]}));
_line = _csvreader.ReadLine();
 }
;
_csvreader.Close();
return "";
}
public String  _initdatabase() throws Exception{
// copy the bundled database on first run
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"setup_aeon.db")==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"setup_aeon.db",anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"setup_aeon.db");
 };
// True creates the database file if it is missing; this must run before _createtables because
// every query goes through _sqldb.
_sqldb.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"setup_aeon.db",anywheresoftware.b4a.keywords.Common.True);
_versioncode = _packagemanager.GetVersionCode("fendatro.fiveaces.com");
_logmessage("dbSQL.IsInitialized");
_createtables();
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
if (_sqldb.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
_initdatabase();
 };
return "";
}
public String  _createtables() throws Exception{
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _results = null;
_results = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
// sqlite_master is read before the CREATE statements, so the log shows the tables as they were
// before this run.
_results = (anywheresoftware.b4a.sql.SQL.ResultSetWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.ResultSetWrapper(), _sqldb.ExecQuery("Select name FROM sqlite_master WHERE Type='table' ORDER BY name"));
// log the existing tables
while (_results.NextRow()) {
anywheresoftware.b4a.keywords.Common.LogImpl("24718598","   Table: "+_results.GetString2((int) (0)),0);
 }
;
// The cursor is closed before the schema changes below.
_results.Close();
// "if not exists" keeps existing tables and their rows when the copied database already has them.
_sqldb.ExecNonQuery("CREATE TABLE if not exists revision (ID INTEGER PRIMARY KEY AUTOINCREMENT, date TEXT, mileage NUMERIC, performed TEXT)");
_sqldb.ExecNonQuery("CREATE TABLE if not exists servicing (ID INTEGER PRIMARY KEY AUTOINCREMENT, operation_fr TEXT, operation_uk TEXT)");
// This runs on every database setup, so the servicing rows are reloaded from the CSV at each
// start.
_loadservicingcsv();
return "";
}
public String  _logmessage(String _message) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("24653057",_message,0);
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// Stores the sender and returns SubNotFound, which leaves dispatch to the reflective lookup
// through htSubs.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
