/*
 * Renders each videoItem as a row showing its title and a thumbnail that Picasso loads from
 * snippet.thumbnails. Rows are read from the same list object passed to the constructor, which
 * PlayList_videos keeps appending to.
 */
package com.Briberel.UI;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.Briberel.ApiClasses.videoItem;
import com.Briberel.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class VideoAdapter extends ArrayAdapter<videoItem> {
    List<videoItem> allObjects;
    Context mContext;

    public VideoAdapter(Context context, int resource, List<videoItem> objects) {
        super(context, resource, objects);
        mContext = context;
        // Keeps the caller's list itself, so later additions to it are visible to getView.
        allObjects = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // A fresh row is inflated on every call and convertView is ignored, so no state carries
        // over from one position to another.
        View view = inflater.inflate(R.layout.video_cell, null);

        ImageView img = (ImageView) view.findViewById(R.id.imageViewCell);
        TextView textView = (TextView) view.findViewById(R.id.txtTitle);
        textView.setText(allObjects.get(position).snippet.title);
        // Picasso loads the thumbnail URL asynchronously into this row's image view.
        Picasso.with(mContext).load(allObjects.get(position).snippet.thumbnails).into(img);

        return view;
    }
}
