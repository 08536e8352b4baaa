/*
 * Bundles the parameters for one DBTaskFactory task. The constructor fixes the context, the mapped
 * item class, the hash and sort keys and the callback that receives results. Each search field is
 * set afterwards only for the task that reads it: ScanForTitle reads searchTitle, ScanForAbo
 * searchAbo, ScanForHomework searchStudentMail and QueryAbosAndOrderTask searchAbos. Fields that
 * are never set stay null.
 */
package at.melvotec.michlbauer.database.tasks;

import android.content.Context;

import java.util.ArrayList;

public class DBParams<T> {
    private Context context;
    /**
     * T only constrains the constructor argument; the field and getClazz are raw Class, so the
     * tasks pass an untyped class to the mapper.
     */
    private Class clazz;
    private String hashKey;
    private String sortKey;
    /**
     * Called on the task's background thread with the result list, or with null when the task
     * throws.
     */
    private QueryTaskCallBack queryTaskCallBack;
    /**
     * Required by ScanForTitle, which lower-cases it; if it is null that call throws and the
     * callback gets null.
     */
    private String searchTitle;
    /**
     * ScanForAbo uses this as an attribute name, not a value: items match when that attribute
     * equals the string "1".
     */
    private String searchAbo;
    private String searchTeacherMail;
    private String searchStudentMail;
    /**
     * QueryAbosAndOrderTask loops over this list, so it must be set before that task runs (an
     * empty list is allowed); null makes the loop throw and the callback gets null.
     */
    private ArrayList<String> searchAbos;
    /**
     * None of the DBTaskFactory tasks read this list.
     */
    private ArrayList<String> searchMusicOrders;

    public DBParams(Context pContext, Class<T> pClazz,
                    String pHashKey, String pSortKey, QueryTaskCallBack pQueryTaskCallBack) {
        context = pContext;
        clazz = pClazz;
        hashKey = pHashKey;
        sortKey = pSortKey;
        queryTaskCallBack = pQueryTaskCallBack;
    }

    public Context getContext() {
        return context;
    }

    public Class getClazz() {
        return clazz;
    }

    public String getHashKey() {
        return hashKey;
    }

    public String getSortKey() {
        return sortKey;
    }

    public QueryTaskCallBack getQueryTaskCallBack() {
        return queryTaskCallBack;
    }

    public String getSearchTitle() {
        return searchTitle;
    }

    public void setSearchTitle(String pSearchTitle) {
        searchTitle = pSearchTitle;
    }

    public String getSearchAbo() {
        return searchAbo;
    }

    public void setSearchAbo(String pSearchAbo) {
        searchAbo = pSearchAbo;
    }

    public String getSearchTeacherMail() {
        return searchTeacherMail;
    }

    public String getSearchStudentMail() {
        return searchStudentMail;
    }

    public void setSearchStudentMail(String searchStudentMail) {
        this.searchStudentMail = searchStudentMail;
    }

    public void setSearchTeacherMail(String searchTeacherMail) {
        this.searchTeacherMail = searchTeacherMail;
    }

    public ArrayList<String> getSearchAbos() {
        return searchAbos;
    }

    public void setSearchAbos(ArrayList<String> searchAbos) {
        this.searchAbos = searchAbos;
    }

    public ArrayList<String> getSearchMusicOrders() {
        return searchMusicOrders;
    }

    public void setSearchMusicOrders(ArrayList<String> searchMusicOrders) {
        this.searchMusicOrders = searchMusicOrders;
    }
}
