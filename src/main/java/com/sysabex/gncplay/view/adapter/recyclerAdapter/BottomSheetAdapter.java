package com.sysabex.gncplay.view.adapter.recyclerAdapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.gncplay.R;
import com.sysabex.gncplay.viewModel.VMRowBottomDialog;

import java.util.ArrayList;

/**
 * The rows of a bottom sheet of choices (the list pages' "add one by one" / "add all", see
 * VMBaseListDetail.addDefaultRows), one title a row in the rows of the app's option sheets; a tapped
 * row goes to the listener with its position.
 */
public class BottomSheetAdapter extends RecyclerView.Adapter<BottomSheetAdapter.RowHolder> {

    private final ArrayList<VMRowBottomDialog> rows;
    private final BottomSheetListener listener;

    public BottomSheetAdapter(ArrayList<VMRowBottomDialog> rows, BottomSheetListener listener) {
        this.rows = rows;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RowHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.single_select_option_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final RowHolder holder, int position) {
        holder.title.setText(rows.get(position).getTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int at = holder.getBindingAdapterPosition();
                if (at != RecyclerView.NO_POSITION) {
                    listener.onBottomSheetItemClick(at, rows.get(at));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    static class RowHolder extends RecyclerView.ViewHolder {
        final TextView title;

        RowHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tvTitle);
        }
    }

    /** The page the sheet is shown for: a row was picked, or the sheet was left without a pick. */
    public interface BottomSheetListener {
        void onBottomSheetItemClick(int position, Object item);

        void onBottomSheetCancelListener();
    }
}
