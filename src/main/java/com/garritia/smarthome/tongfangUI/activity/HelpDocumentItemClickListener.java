/*
 * Opens HelpDocumentInfoActivity for the tapped help entry, passing the entry's title, info, size
 * and id as extras.
 */
package com.garritia.smarthome.tongfangUI.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class HelpDocumentItemClickListener implements AdapterView.OnItemClickListener{

    final HelpDocumentActivity activity;

    HelpDocumentItemClickListener(HelpDocumentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast assumes the adapter holds HelpDocumentItem objects; any other item type throws
        // ClassCastException.
        HelpDocumentItem helpDocumentItem = (HelpDocumentItem) parent.getItemAtPosition(position);
        Intent intent = new Intent(this.activity, HelpDocumentInfoActivity.class);
        // The receiving screen has to read these exact keys: TITLE, INFO, SIZE and ID.
        intent.putExtra("TITLE", helpDocumentItem.title);
        intent.putExtra("INFO", helpDocumentItem.info);
        intent.putExtra("SIZE", helpDocumentItem.size);
        intent.putExtra("ID", helpDocumentItem.id);
        this.activity.startActivity(intent);
    }
}
