/*
 * Receives read task results: a list of items, or null on failure.
 */
package at.melvotec.michlbauer.database.tasks;

import java.util.List;

public interface QueryTaskCallBack {
    void listResult(List<?> pResult);
}
