/*
 * Builds the help list from the helpdocument XML resource: each DATA element starts an item, TITLE
 * and INFO fill it, and INFO appends it to the list. The list must be created and filled before
 * initView hands it to the adapter, and item clicks go to HelpDocumentItemClickListener.
 */
package com.garritia.smarthome.tongfangUI.activity;

import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.ListView;

import com.garritia.security.R;
import com.garritia.smarthome.tongfangUI.adapter.HelpListAdapter;
import com.garritia.smarthome.tongfangUI.widget.NavBarLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 
 * 帮助界面
 */
public class HelpDocumentActivity extends BaseActivity {

	private HelpListAdapter helpDocumentAdapter;
	private List<HelpDocumentItem> helpDocumentList;
	private AdapterView.OnItemClickListener onItemClickListener = new HelpDocumentItemClickListener(
			this);

	private void initView() {
		NavBarLayout layout = (NavBarLayout) this.findViewById(R.id.loginNavBar);
		layout.setTittle("帮助");
		layout.setLeftButtonClick(new HelpDocumentBackListener(this));
		layout.setLeftButtonImage(R.drawable.nav_back);

		ListView helpDocumentListView = (ListView) this.findViewById(R.id.help_list_view);
		helpDocumentAdapter = new HelpListAdapter(this,helpDocumentList);
		helpDocumentListView.setAdapter(helpDocumentAdapter);
		helpDocumentListView.setOnItemClickListener(onItemClickListener);
	}

	/**
	 * Parse or read errors are printed and the parser is closed in finally; items added before the
	 * error stay in the list.
	 */
	private void xmlResource() {
		XmlResourceParser xrp = this.getResources().getXml(R.xml.helpdocument);
		int eventType = 0;
		HelpDocumentItem item = null;
		try {
			eventType = xrp.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					String name = xrp.getName();
					if (name.equals("DATA")) {
						item = new HelpDocumentItem(this);
						// Attributes are read by position, not name: the first is the id and the
						// second the size, and a non-numeric value throws NumberFormatException,
						// which neither catch block covers.
						item.id = Integer.parseInt(xrp.getAttributeValue(0));
						item.size = Integer.parseInt(xrp.getAttributeValue(1));
					} else if (name.equals("TITLE")) {
						// TITLE and INFO write into the item from the latest DATA element, so they
						// must follow one.
						item.title = xrp.nextText();
					} else if (name.equals("INFO")) {
						item.info = xrp.nextText();
						// An item is added only when its INFO is reached; a DATA element without
						// INFO never enters the list.
						helpDocumentList.add(item);
					}
					break;
				default:
					break;
				}
				eventType = xrp.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			xrp.close();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help_document);
		
		// Created before xmlResource fills it and before initView passes it to the adapter.
		helpDocumentList = new ArrayList<HelpDocumentItem>();
		xmlResource();
		initView();
	}
}
