/*
 * Lists the companion apps that refreshAppWall did not find installed and opens the market details
 * page for the tapped one. initAppList walks the AppWall flags in a fixed order and adds an item
 * for each app still missing. It hands that list to AppWallListAdapter and switches off both app
 * wall button preferences. onDestroy drops the adapter, list and view references.
 */
package com.torridex.commonlib.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.torridex.commonlib.R;

import java.util.ArrayList;
import java.util.List;

/**
 * An activity shows the full app wall list. 
 */
public class AppWallListActivity  extends Activity implements AdapterView.OnItemClickListener, AppWallHost {
	
  	private AppWallListAdapter adapter = null;
	private ListView appList;
	private List<AppWallItem> items ;
	
	/**
	 * Must run after setContentView, because list_apps is used without a null check. The order of
	 * the checks below is the row order. For example, with only the voice changer and screenshot
	 * apps installed, eight rows remain, with the QR scanner at position 0 and the voice recorder
	 * at position 1.
	 */
	private void initAppList() {
		appList = (ListView) findViewById(R.id.list_apps);
				
		// create app list
		items = new ArrayList<AppWallItem>();
		AppWallItem appItem = null;
		if (!AppWall.qrScannerInstalled) {
			appItem = new AppWallItem(R.drawable.common_logo_qrbarcode_scanner, getString(R.string.common_appwall_qr_barcode_scanner), getString(R.string.common_appwall_qr_barcode_scanner_description), "market://details?id=" + "com.sampleapps.qrbarcodescanner");
			items.add(appItem);
		}
		
		if (!AppWall.voiceChangerInstalled) {
			appItem = new AppWallItem(R.drawable.common_logo_voicechanger, getString(R.string.common_appwall_voice_changer), getString(R.string.common_appwall_voice_changer_description), "market://details?id=" + "com.sampleapps.voicechanger");
			items.add(appItem);		
		}
		
	
		if (!AppWall.audioRecorderInstalled) {
			appItem = new AppWallItem(R.drawable.common_logo_voicerecorder, getString(R.string.common_appwall_voice_recorder), getString(R.string.common_appwall_voice_recorder_description), "market://details?id=" + "com.sampleapps.audiorecorder");
			items.add(appItem);
		}
		

		
		if (!AppWall.callRecorderInstalled) {
			appItem = new AppWallItem(R.drawable.common_logo_callrecorder, getString(R.string.common_appwall_call_recorder), getString(R.string.common_appwall_call_recorder_description), "market://details?id=" + "com.sampleapps.callrecorder");
			items.add(appItem);
		}
		
		
		if (!AppWall.screenshotInstalled) {
			appItem = new AppWallItem(R.drawable.common_logo_screenshot, getString(R.string.common_appwall_screenshot), getString(R.string.common_appwall_screenshot_description), "market://details?id=" + "com.sampleapps.screenshot");
			items.add(appItem);
		} 

		
		if (!AppWall.eyeProtectionInstalled) {
			appItem = new AppWallItem(R.drawable.common_logo_eyeprotection, getString(R.string.common_appwall_eye_protection), getString(R.string.common_appwall_eye_protection_description), "market://details?id=" + "com.sampleapps.eyeprotection");
			items.add(appItem);
		} 
		
	
		if (!AppWall.photoEditorInstalled) {
			appItem = new AppWallItem(R.drawable.common_logo_photoeditor, getString(R.string.common_appwall_photo_editor), getString(R.string.common_appwall_photo_editor_description), "market://details?id=" + "com.sampleapps.photoeditor");
			items.add(appItem);
		} 
		

		if (!AppWall.ringtoneMakerInstalled) {
			appItem = new AppWallItem(R.drawable.common_logo_ringtonemaker, getString(R.string.common_appwall_ringtone_maker), getString(R.string.common_appwall_ringtone_maker_description), "market://details?id=" + "com.sampleapps.ringtonemaker");
			items.add(appItem);
		} 
		
		
		if (!AppWall.photoCollageInstalled) {
			appItem = new AppWallItem(R.drawable.common_logo_photocollage, getString(R.string.common_appwall_photo_collage), getString(R.string.common_appwall_photo_collage_description), "market://details?id=" + "com.sampleapps.photocollage");
			items.add(appItem);
		} 
		
		
		if (!AppWall.fakeCallInstalled) {
			appItem = new AppWallItem(R.drawable.common_logo_fakecall, getString(R.string.common_appwall_fake_call), getString(R.string.common_appwall_fake_call_description), "market://details?id=" + "com.sampleapps.fakecall");
			items.add(appItem);
		}
		
		
		// The activity serves as both host and context, and the adapter keeps this same list
		// object.
		adapter = new AppWallListAdapter(this, this, items);
		appList.setAdapter(adapter);
		appList.setOnItemClickListener(this);
		
		// Both preferences are saved as false here, so later refreshAppWall or updateCornerIcon
		// calls give the button the plain background and no pulse.
		AppWall.setFlickerEnabled(this, false);
		AppWall.setCornerIconShown(this, false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		// The layout has to be in place before initAppList looks up list_apps.
		setContentView(R.layout.common_app_wall_list);
		this.initAppList();
	}

	protected Dialog onCreateDialog(int id) {
		return null;
	}

	protected void onDestroy() {
		if (adapter != null) {
			// The adapter lets go of its references first; clearing items afterwards empties the
			// list the two shared.
			adapter.release();
			adapter = null;
		}
		
		if (items != null) {
			items.clear();
			items = null;
		}
		
		appList = null;
		
		super.onDestroy();
	}

	
	public void onItemClick(AdapterView parent, View view, int pos, long id) {
		// items is null after onDestroy, so late clicks are ignored. pos indexes items directly
		// because no header rows are added and the adapter shows items in order.
		if (items != null) {
			AppWallItem item = items.get(pos);
			 
	
			// Opens the market details page; without a market app to handle it, the tap does
			// nothing.
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.getUrl()));
			try {
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
			}
		}			
	}
	

	protected void onResume() {
 
		super.onResume();
	}
	
}
