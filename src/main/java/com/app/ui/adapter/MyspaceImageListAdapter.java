/*
 * Shows image thumbnails in a RecyclerView using fixed-size, centre-cropped ImageViews. The
 * adapter keeps its own list, reports clicks by adapter position through an ItemListener, and
 * loads each image through the application's image loader.
 */
package com.app.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.R;
import com.app.YYApplication;
import com.app.model.Image;
import com.app.ui.adapter.viewholder.listener.ItemListener;
import com.yy.util.image.ImageDefaults;
import com.yy.util.text.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的空间照片列表；持有列表的副本
 */
public class MyspaceImageListAdapter extends RecyclerView.Adapter<MyspaceImageListAdapter.ViewHolder> {

	/**
	 * Owned copy; later changes to the caller's list are not seen.
	 */
	private final List<Image> listImage = new ArrayList<Image>();
	private final Context context;
	private ItemListener onItemListener;

	public MyspaceImageListAdapter(List<Image> listImage, Context context) {
		this.listImage.addAll(listImage);
		this.context = context;
	}

	public void setOnItemListener(ItemListener onItemListener) {
		this.onItemListener = onItemListener;
	}

	/**
	 * Neither this nor addListImage notifies the adapter, so the caller must call a notify method
	 * afterwards.
	 */
	public void clearData() {
		listImage.clear();
	}

	public void addListImage(List<Image> list) {
		listImage.addAll(list);
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		ImageView imageView = new ImageView(context);
		// Width and height come from dimension resources, so every cell has the same size.
		imageView.setLayoutParams(new RecyclerView.LayoutParams(
				context.getResources().getDimensionPixelSize(R.dimen.member_space_list_image_item_width),
				context.getResources().getDimensionPixelSize(R.dimen.member_space_list_image_item_height)));
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		return new ViewHolder(imageView);
	}

	@Override
	public void onBindViewHolder(final ViewHolder holder, int position) {
		Image image = listImage.get(position);
		// The thumbnail is preferred; the full image URL is used only when the thumbnail is empty.
		String url = StringUtil.isEmpty(image.getThumbnailUrl()) ? image.getImageUrl() : image.getThumbnailUrl();
		ImageView imageView = (ImageView) holder.itemView;
		// Clears the picture left over from a recycled view before the new one loads.
		imageView.setImageDrawable(null);
		if (!StringUtil.isEmpty(url)) {
			YYApplication.getInstance().getImageLoader().get(url, ImageDefaults.getImageListener(imageView));
		}
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onItemListener != null) {
					// The position is read at click time, so it stays correct after items move; it
					// can be RecyclerView.NO_POSITION (-1) during changes.
					onItemListener.onItemClick(v, holder.getAdapterPosition());
				}
			}
		});
	}

	@Override
	public int getItemCount() {
		return listImage.size();
	}

	static class ViewHolder extends RecyclerView.ViewHolder {
		ViewHolder(View itemView) {
			super(itemView);
		}
	}
}
