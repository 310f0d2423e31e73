package com.valletro.homefragment;

/**
 * @Description: 直播回放页的替身（回放播放器不重建）：与直播页相同，显示标题，离开时记录观看
 */
public class LiveBackStreamingActivity extends LiveStreamingActivity {
}
