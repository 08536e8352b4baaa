/*
 * Gives each property name its own integer id, counting up from zero in the alphabetical order of
 * the names, so that other code can refer to a property by an int constant instead of a string.
 */
package at.melvotec.michlbauer;

public class BR {
  /**
   * Id 0 goes to _all, and the named properties start at 1.
   */
  public static final int _all = 0;

  public static final int apiresponse = 1;

  public static final int birthday = 2;

  public static final int comment = 3;

  public static final int customer = 4;

  public static final int date = 5;

  public static final int datetime = 6;

  public static final int exercise = 7;

  public static final int filename = 8;

  public static final int infotext = 9;

  public static final int infotext2 = 10;

  public static final int login_type = 11;

  public static final int push = 12;

  public static final int push_date = 13;

  public static final int push_text = 14;

  public static final int push_title = 15;

  public static final int s3 = 16;

  public static final int salut = 17;

  public static final int student = 18;

  public static final int teacher = 19;

  public static final int teacherOrStudent = 20;

  public static final int title = 21;

  public static final int viewmodel = 22;

  /**
   * vm is the last id at 23, so the ids run from 0 to 23 with no gaps.
   */
  public static final int vm = 23;
}
