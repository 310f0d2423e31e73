/*
 * Shows the photos of one album in a grid. asyn requests the album by the "album_id" extra.
 * getIndex keeps the returned model and fills the grid. Tapping a photo fills the app-wide
 * application.list with every photo's URL and opens HDXCImageActivity at the tapped index.
 */
package com.valletro.homefragment;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valletro.adapter.HDXCAdapter;
import com.valletro.app.BaseAppCompatActivity;
import com.valletro.asyn.GetAlbumDetailasyn;
import com.valletro.building.R;
import com.valletro.model.GetAlbumDetailModel;

public class HDXCListActivity extends BaseAppCompatActivity implements
        View.OnClickListener {
	private TextView title;
	private Button leftBtn;
	private RelativeLayout title_bar_layout;
	/**
	 * Set only by getIndex. Until then the grid has no items, so the click handler can only run
	 * after it is set.
	 */
	GetAlbumDetailModel entity;
	GridView gridview;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hdxc_list);
		initView();
		changeColor();
		asyn();
	}
	public void changeColor(){
		title_bar_layout = (RelativeLayout) findViewById(R.id.title_bar_layout);
		title_bar_layout.setBackgroundColor(changeColorUtil.color());
	}
	public void asyn(){
		new GetAlbumDetailasyn(this).postHttp(application.getRequestQueue(),getIntent().getStringExtra("album_id"));
	}
	private void initView() {
		title = (TextView) findViewById(R.id.title_text);
		title.setText(getIntent().getStringExtra("title"));

		leftBtn = (Button) findViewById(R.id.leftBtn);
		leftBtn.setBackgroundResource(R.drawable.arrow_left_nor);
		leftBtn.setOnClickListener(this);

		gridview=(GridView) findViewById(R.id.gridview);
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {
				// Clears the list first so it holds only this album. The list is filled in the
				// same order as the grid, so the tapped position indexes the same photo in the
				// viewer.
				application.list.clear();
				for (int i = 0; i <entity.getPhotoList().size();i++){
					// Builds each URL from a fixed host, then the photo's file_path, then
					// "/album".
					application.list.add("http://photos.party-server.example/"+
							entity.getPhotoList().get(i).getFile_path()+"/album");
				}

				Intent intent = new Intent(HDXCListActivity.this,
						HDXCImageActivity.class);
				intent.putExtra("extra_image", position);
				startActivity(intent);
			}
		});
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBtn:
			finish();
			break;
		}
	}
	public void getIndex(GetAlbumDetailModel entity){
		this.entity=entity;
		HDXCAdapter hdxcAdapter=new HDXCAdapter(this,entity.getPhotoList());
		// Uses a fully transparent selector, so tapped cells show no highlight.
		gridview.setSelector(new ColorDrawable(0));
		gridview.setAdapter(hdxcAdapter);
		hdxcAdapter.notifyDataSetChanged();
	}
}
