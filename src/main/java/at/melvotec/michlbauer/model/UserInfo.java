package at.melvotec.michlbauer.model;

/**
 * Answer of the deprecated {user}/info call, which nothing reads.
 */
public class UserInfo {
}
