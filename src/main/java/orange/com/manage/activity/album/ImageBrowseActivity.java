/*
 * Shows a grid of one album's images for picking, started with the image list, current selection,
 * title and an optional limit. ImageSelectAdapter holds the live selection and reports count
 * changes, which relabel and enable the complete button. Both the complete and back buttons finish
 * with the selection under a shared result key and differ only in result code. The caller
 * therefore receives selections made here even when the user goes back.
 */
package orange.com.manage.activity.album;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;

import java.util.ArrayList;

import orange.com.manage.R;
import orange.com.manage.activity.album.adapter.ImageSelectAdapter;
import orange.com.manage.activity.base.BaseMobileActivity;

public class ImageBrowseActivity extends BaseMobileActivity implements AdapterView.OnItemClickListener {

	private GridView gridView = null;
	private ArrayList<String> images = new ArrayList<>();
	private ArrayList<String> selectedImages = new ArrayList<>();
	private ImageSelectAdapter adapter = null;
	/**
	 * Integer.MIN_VALUE means no limit; any other value comes from the intent, appears in the
	 * button label and is passed to the adapter.
	 */
	private int maxImages = Integer.MIN_VALUE;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_list);
		String title = getIntent().getStringExtra("extra_title");
		if (!TextUtils.isEmpty(title)) {
			setTitle(title);
		}
		if (getIntent().hasExtra("extra_max_images")) {
			maxImages = getIntent().getIntExtra("extra_max_images", Integer.MIN_VALUE);
		}
		// Runs before the grid is set up, so completeButton exists when updateCompleteButton is
		// called.
		initViews();
		if (getIntent().hasExtra("extra_images")) {
			images = getIntent().getStringArrayListExtra("extra_images");
			selectedImages = getIntent().getStringArrayListExtra("extra_selected_images");
			// A missing selection extra becomes an empty list, so the size() call below never sees
			// null.
			if (selectedImages == null) {
				selectedImages = new ArrayList<>();
			}
			setupGrid(images, selectedImages);
		}
		// Sets the initial label; without the images extra the count is zero and the button stays
		// disabled.
		updateCompleteButton(selectedImages.size());
	}

	private void initViews() {
		gridView = (GridView) findViewById(R.id.images_gv);
		completeButton = (Button) findViewById(R.id.button_complete);
		completeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finishWithResult(RESULT_OK);
			}
		});
		findViewById(R.id.actionbar_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finishWithResult(RESULT_CANCELED);
			}
		});
	}

	private Button completeButton;

	/**
	 * A negative count is shown as 0; for example, 3 selected with a limit of 9 formats the string
	 * with 3 and 9, and with no limit only 3 is used.
	 */
	private void updateCompleteButton(int selectedCount) {
		if (selectedCount <= 0) {
			completeButton.setEnabled(false);
			selectedCount = 0;
		} else {
			completeButton.setEnabled(true);
		}
		if (maxImages != Integer.MIN_VALUE) {
			completeButton.setText(getString(R.string.complete_button_text_with_max, selectedCount, maxImages));
		} else {
			completeButton.setText(getString(R.string.complete_button_text, selectedCount));
		}
	}

	private void finishWithResult(int resultCode) {
		Intent data = new Intent();
		// Uses the adapter's live selection when one exists; otherwise the selection passed in is
		// returned unchanged.
		if (adapter != null) {
			data.putExtra("common.def.unique.key", adapter.getSelectedImages());
		} else {
			data.putExtra("common.def.unique.key", selectedImages);
		}
		setResult(resultCode, data);
		finish();
	}

	private void setupGrid(ArrayList<String> images, ArrayList<String> selectedImages) {
		adapter = new ImageSelectAdapter(this, images, selectedImages, new ImageSelectAdapter.SelectionListener() {
			@Override
			public void onSelectionChanged(int selectedCount) {
				updateCompleteButton(selectedCount);
			}
		}, maxImages);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this);
	}


	/**
	 * Item clicks do nothing here; selection changes reach this activity only through the
	 * adapter's SelectionListener.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}
}
