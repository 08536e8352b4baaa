package at.melvotec.michlbauer.database.tasks;

import android.content.Context;

import com.amazonaws.models.nosql.ItemsDO;

import java.util.List;

/**
 * Argument bundle for the DBTaskFactory batch tasks: the items to write or delete in one batch.
 */
public class DBBatchParams {
    private Context context;
    private List<? extends ItemsDO> items;

    public DBBatchParams(Context pContext, List<? extends ItemsDO> pItems) {
        context = pContext;
        items = pItems;
    }

    public Context getContext() {
        return context;
    }

    public List<? extends ItemsDO> getItems() {
        return items;
    }
}
