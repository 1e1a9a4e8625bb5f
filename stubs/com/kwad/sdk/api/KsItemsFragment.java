// Stand-in for the Kuaishou content SDK: a page fragment that shows its items as buttons.
package com.kwad.sdk.api;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

public class KsItemsFragment extends Fragment {

    public interface Items {
        int count();

        String label(int index);

        void onTap(int index);
    }

    private final Items items;
    private LinearLayout list;

    public KsItemsFragment(Items items) {
        this.items = items;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        list = new LinearLayout(inflater.getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < items.count(); i++) {
            final int index = i;
            Button button = new Button(inflater.getContext());
            button.setOnClickListener(v -> items.onTap(index));
            list.addView(button);
        }
        refresh();
        return list;
    }

    /** Labels the buttons again, after an item changed. */
    public void refresh() {
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            ((Button) list.getChildAt(i)).setText(items.label(i));
        }
    }
}
