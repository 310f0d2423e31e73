/*
 * Opens the right player screen for one live entry, passing live_id, title and class_id as extras.
 */
package com.valletro.homefragment;

import android.content.Context;
import android.content.Intent;

import com.valletro.model.CustomIndexModel;

import java.util.List;

/**
 * @Description: 打开一场直播：live_status "1" 直播中进直播页，"2" 进回放页
 */
public class LiveIntentModel {
	Context context;

	public LiveIntentModel(Context context) {
		this.context = context;
	}

	public void intentActivity(List<CustomIndexModel.LiveList> list, int index, String class_id) {
		// index must be within list. Callers pass the data index, not the raw row position.
		CustomIndexModel.LiveList live = list.get(index);
		Intent intent;
		// "1" opens the live screen and "2" the playback screen. Any other status returns without
		// starting anything.
		if ("1".equals(live.getLive_status())) {
			intent = new Intent(context, LiveStreamingActivity.class);
		} else if ("2".equals(live.getLive_status())) {
			intent = new Intent(context, LiveBackStreamingActivity.class);
		} else {
			return;
		}
		intent.putExtra("live_id", live.getLive_id());
		intent.putExtra("title", live.getTitle());
		intent.putExtra("class_id", class_id);
		context.startActivity(intent);
	}
}
