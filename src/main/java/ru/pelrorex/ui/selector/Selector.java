package ru.pelrorex.ui.selector;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps a choice among items apart from the spinner showing it, so the choice outlives list rows
 * being recycled: bind attaches whatever spinner currently shows it. The chosen item's id is saved
 * under the selector's key and chosen again when the items arrive.
 */
public class Selector {

    public interface Callbacks {
        /**
         * Only for a choice the user makes in the spinner.
         */
        void onItemSelected(Item item);
    }

    public static class Item {
        public final long id;
        public final String name;
        public final Object data;

        public Item(long id, String name) {
            this(id, name, null);
        }

        public Item(long id, String name, Object data) {
            this.id = id;
            this.name = name;
            this.data = data;
        }
    }

    private final Context context;
    private final Callbacks callbacks;
    private final String key;

    private Item[] items = new Item[0];
    private int selection;
    /**
     * Null when nothing was restored. It is kept after the items arrive, and it is saved in their
     * place while there are none.
     */
    private Long restoredId;
    private Spinner spinner;

    public Selector(Context context, Callbacks callbacks, String key) {
        this.context = context;
        this.callbacks = callbacks;
        this.key = key;
    }

    public void restoreState(Bundle state) {
        if (state != null && state.containsKey(key)) {
            restoredId = state.getLong(key);
        }
    }

    /**
     * @param defaultId the item to choose when nothing was saved
     */
    public void restoreState(Bundle state, long defaultId) {
        restoreState(state);
        // A saved id wins over the default.
        if (restoredId == null) {
            restoredId = defaultId;
        }
    }

    public void saveState(Bundle out) {
        // With no items yet, the restored id is saved again, so a second save before the items
        // arrive keeps it.
        if (items.length > 0) {
            out.putLong(key, getSelectedItem().id);
        } else if (restoredId != null) {
            out.putLong(key, restoredId);
        }
    }

    /**
     * Chooses the restored item, or the first one when it is not among them.
     */
    public void setInitialItems(Item... items) {
        this.items = items;
        // The first item is chosen when the restored id is not among the items or none was
        // restored. restoredId stays set, so a later call looks for it again.
        selection = 0;
        for (int i = 0; restoredId != null && i < items.length; i++) {
            if (items[i].id == restoredId) {
                selection = i;
                break;
            }
        }
        updateSpinner();
    }

    /**
     * New items with the first one chosen.
     */
    public void setItems(Item[] items) {
        this.items = items;
        selection = 0;
        updateSpinner();
    }

    /**
     * Throws when there are no items; check getItemCount first.
     */
    public Item getSelectedItem() {
        return items[selection];
    }

    public int getSelection() {
        return selection;
    }

    public int getItemCount() {
        return items.length;
    }

    /**
     * The spinner may come from a recycled row. Binding replaces its adapter and listener with
     * this selector's own.
     */
    public void bind(Spinner spinner) {
        this.spinner = spinner;
        updateSpinner();
    }

    private void updateSpinner() {
        if (spinner == null) {
            return;
        }
        List<String> names = new ArrayList<>(items.length);
        for (Item item : items) {
            names.add(item.name);
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, names);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // The listener is dropped while the adapter and selection change, so those changes are not
        // reported as the user's choice.
        spinner.setOnItemSelectedListener(null);
        spinner.setAdapter(adapter);
        // false: no animation.
        spinner.setSelection(selection, false);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner also reports the current item when it is laid out; only a change
                // counts.
                if (position != selection && position < items.length) {
                    selection = position;
                    callbacks.onItemSelected(items[position]);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }
}
