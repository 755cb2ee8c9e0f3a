/*
 * Caches the signed-in user's profile in a local SQLite table of text columns. addUser wipes and
 * recreates the table, then inserts one row built from a PojoLoginUser. getUserDetails reads the
 * rows back into a new PojoLoginUser, and setPhone rewrites the phone column of the row whose id
 * is 1. Because addUser recreates the table first, its row is the only one and gets id 1 from the
 * INTEGER PRIMARY KEY, which is exactly the row setPhone targets. Column names are literal strings
 * that must agree across onCreate, addUser and getUserDetails.
 */
package com.brinoren.UTILS;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.brinoren.POJO.PojoLoginUser;

public class DBHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "user.db ";
    /**
     * Keeps the last value given to setPhone in memory alongside the stored copy.
     */
    String phone;


    public void setPhone(String phone) {
        this.phone = phone;
        ContentValues cv = new ContentValues();
        SQLiteDatabase db = this.getWritableDatabase();
        cv.put("phone", phone);
        // Targets id 1, the id SQLite assigns to the single row addUser inserts into the freshly
        // recreated table. If setPhone runs before any addUser, the table is empty and zero rows
        // change.
        db.update(Constant.TABLE_USER, cv, "id = ?", new String[]{String.valueOf(1)});
        // Closing releases the helper's cached connection; the next getWritableDatabase call opens
        // it again.
        db.close();
    }

    public DBHelper(Context context) {
        // Nothing is opened here. SQLiteOpenHelper creates or opens the file on the first
        // getWritableDatabase call, and runs onCreate when the database is new.
        super(context, DATABASE_NAME, null, 1);
    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        // Dropping first lets addUser reuse this method to reset the table; on a brand-new
        // database the drop does nothing.
        db.execSQL("DROP TABLE IF EXISTS " + Constant.TABLE_USER);
        // id is the only non-text column and is never set by addUser, so SQLite assigns it. Every
        // other name here must match a key used in addUser and getUserDetails.
        String CREATE_USERS_TABLE = "CREATE TABLE " + Constant.TABLE_USER + "("
                + "id INTEGER PRIMARY KEY,"
                + "user_email TEXT,"
                + "user_id TEXT,"
                + "username TEXT ,"
                + "user_login TEXT,"
                + "name TEXT,"
                + "phone TEXT,"
                + "first_name TEXT,"
                + "gender TEXT,"
                + "dateOfBirth TEXT,"
                + "state TEXT,"
                + "district TEXT,"
                + "preferred_districts TEXT,"
                + "mobile_verify TEXT,"
                + "marital_status TEXT,"
                + "height_in_feet TEXT,"
                + "complexion TEXT,"
                + "highest_education TEXT,"
                + "employed_in TEXT,"
                + "company_name TEXT,"
                + "annual_income TEXT,"
                + "designation TEXT,"
                + "gotra TEXT,"
                + "create_for TEXT,"
                + "user_code TEXT,"
                + "father_occupation TEXT,"
                + "mother_occupation TEXT,"
                + "about_me TEXT,"
                + "aternate_mobile_no TEXT,"
                + "profile_image TEXT,"
                + "payment TEXT,"
                + "identity_proof TEXT"
                + ")";
        db.execSQL(CREATE_USERS_TABLE);
    }

    public void addUser(PojoLoginUser pojoLoginUser) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Recreating the table discards every earlier row, so after this call the table holds only
        // the user being added.
        onCreate(db);
        ContentValues values = new ContentValues();
        values.put("user_id", pojoLoginUser.getId());
        values.put("user_email", pojoLoginUser.getUser_email());
        values.put("username", pojoLoginUser.getUsername());
        values.put("user_login", pojoLoginUser.getUser_login());
        values.put("gender", pojoLoginUser.getGender());
        values.put("name", pojoLoginUser.getName());
        values.put("phone", pojoLoginUser.getPhone());
        values.put("first_name", pojoLoginUser.getFirst_name());
        values.put("dateOfBirth", pojoLoginUser.getDateOfBirth());
        values.put("state", pojoLoginUser.getState());
        values.put("district", pojoLoginUser.getDistrict());
        values.put("preferred_districts", pojoLoginUser.getPreferred_districts());
        values.put("mobile_verify", pojoLoginUser.getMobile_verify());
        values.put("marital_status", pojoLoginUser.getMarital_status());
        values.put("height_in_feet", pojoLoginUser.getHeight_in_feet());
        values.put("complexion", pojoLoginUser.getComplexion());
        values.put("gotra", pojoLoginUser.getGotra());
        values.put("highest_education", pojoLoginUser.getHighest_education());
        values.put("employed_in", pojoLoginUser.getEmployed_in());
        values.put("company_name", pojoLoginUser.getCompany_name());
        values.put("annual_income", pojoLoginUser.getAnnual_income());
        values.put("designation", pojoLoginUser.getDesignation());
        values.put("father_occupation", pojoLoginUser.getFather_occupation());
        values.put("mother_occupation", pojoLoginUser.getMother_occupation());
        values.put("about_me", pojoLoginUser.getAbout_me());
        values.put("aternate_mobile_no", pojoLoginUser.getAternate_mobile_no());
        values.put("profile_image", pojoLoginUser.getProfile_image());
        values.put("payment", pojoLoginUser.getPayment());
        // Concatenating with an empty string stores text whatever type the getter returns; a null
        // result is stored as the four letters null rather than SQL NULL.
        values.put("user_code", "" + pojoLoginUser.getUser_code());
        values.put("create_for", "" + pojoLoginUser.getCreate_for());
        values.put("identity_proof", pojoLoginUser.getIdentity_proof());
        // SQLiteDatabase.insert returns the new row id, which is 1 here, or -1 if the insert
        // fails, for example when a key names no column.
        db.insert(Constant.TABLE_USER, null, values);

        Log.d("addUser", "addUser: " + db.getPath());
        db.close(); // Closing database connection
    }

    /**
     * Reads every row in table order and overwrites the same object each time, so with several
     * rows the last row read wins. With no rows it returns a fresh PojoLoginUser with nothing set.
     */
    public PojoLoginUser getUserDetails() {
        String selectQuery = "SELECT  * FROM " + Constant.TABLE_USER;
        SQLiteDatabase db = this.getWritableDatabase();
        // No selection arguments are needed, since the query has no placeholders.
        Cursor cursor = db.rawQuery(selectQuery, null);
        PojoLoginUser pojoLoginUser = new PojoLoginUser();
        if (cursor.moveToFirst()) {
            do {
                // getColumnIndex returns -1 for a name that is not in the table, and reading index
                // -1 fails, so these names must stay in step with onCreate.
                pojoLoginUser.setId(cursor.getString(cursor.getColumnIndex("user_id")));
                pojoLoginUser.setUser_email(cursor.getString(cursor.getColumnIndex("user_email")));
                pojoLoginUser.setUsername(cursor.getString(cursor.getColumnIndex("username")));

                pojoLoginUser.setUser_login(cursor.getString(cursor.getColumnIndex("user_login")));
                pojoLoginUser.setName(cursor.getString(cursor.getColumnIndex("name")));
                pojoLoginUser.setPhone(cursor.getString(cursor.getColumnIndex("phone")));
                pojoLoginUser.setFirst_name(cursor.getString(cursor.getColumnIndex("first_name")));
                pojoLoginUser.setDateOfBirth(cursor.getString(cursor.getColumnIndex("dateOfBirth")));
                pojoLoginUser.setState(cursor.getString(cursor.getColumnIndex("state")));
                pojoLoginUser.setDistrict(cursor.getString(cursor.getColumnIndex("district")));
                pojoLoginUser.setPreferred_districts(cursor.getString(cursor.getColumnIndex("preferred_districts")));
                pojoLoginUser.setMobile_verify(cursor.getString(cursor.getColumnIndex("mobile_verify")));
                pojoLoginUser.setGotra(cursor.getString(cursor.getColumnIndex("gotra")));
                pojoLoginUser.setMarital_status(cursor.getString(cursor.getColumnIndex("marital_status")));
                pojoLoginUser.setHeight_in_feet(cursor.getString(cursor.getColumnIndex("height_in_feet")));
                pojoLoginUser.setComplexion(cursor.getString(cursor.getColumnIndex("complexion")));
                pojoLoginUser.setHighest_education(cursor.getString(cursor.getColumnIndex("highest_education")));
                pojoLoginUser.setEmployed_in(cursor.getString(cursor.getColumnIndex("employed_in")));
                pojoLoginUser.setCompany_name(cursor.getString(cursor.getColumnIndex("company_name")));
                pojoLoginUser.setAnnual_income(cursor.getString(cursor.getColumnIndex("annual_income")));
                pojoLoginUser.setDesignation(cursor.getString(cursor.getColumnIndex("designation")));
                pojoLoginUser.setFather_occupation(cursor.getString(cursor.getColumnIndex("father_occupation")));
                pojoLoginUser.setMother_occupation(cursor.getString(cursor.getColumnIndex("mother_occupation")));
                pojoLoginUser.setGender(cursor.getString(cursor.getColumnIndex("gender")));
                pojoLoginUser.setAbout_me(cursor.getString(cursor.getColumnIndex("about_me")));
                pojoLoginUser.setAternate_mobile_no(cursor.getString(cursor.getColumnIndex("aternate_mobile_no")));
                pojoLoginUser.setProfile_image(cursor.getString(cursor.getColumnIndex("profile_image")));
                pojoLoginUser.setPayment(cursor.getString(cursor.getColumnIndex("payment")));
                pojoLoginUser.setIdentity_proof(cursor.getString(cursor.getColumnIndex("identity_proof")));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return pojoLoginUser;
    }
}
