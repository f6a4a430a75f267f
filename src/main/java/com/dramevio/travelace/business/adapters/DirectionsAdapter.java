/*
 * Shows route instructions as a RecyclerView list, one row per string. Each string is HTML:
 * setInstruction rewrites the note block into an italic bullet, strips &nbsp; and renders the
 * result with Html.fromHtml.
 */
package com.dramevio.travelace.business.adapters;

import app.util.FontUtils;
import com.dramevio.travelace.R;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

public class DirectionsAdapter extends RecyclerView.Adapter {

    /**
     * bindDirection casts each element to String, so the list must hold only strings.
     */
    private List directions;

    public DirectionsAdapter(List directions) {
        super();
        this.directions = directions;
        setHasStableIds(true);
    }

    public void bindDirection(DirectionInstructionViewHolder holder, int idx) {
        holder.setInstruction((String) directions.get(idx));
    }

    @NonNull
    @Override
    public DirectionInstructionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(2131624251, parent, false);

        FontUtils.applyTypeface(view);

        return new DirectionInstructionViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return directions.size();
    }

    @Override
    public long getItemId(int index) {
        // Item ids equal positions, so an id follows the position rather than the instruction
        // text, and an insert shifts every later id.
        return index;
    }

    /**
     * Declared as a non-static inner class, so each holder keeps an implicit reference to its
     * adapter.
     */
    public class DirectionInstructionViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_instruction_text)
        TextView tvDirectionInstructionText;

        public DirectionInstructionViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void setInstruction(String text) {
            // Turns the smaller note block into a bullet on a new line, e.g. Go<div
            // style="font-size:0.9em">Toll<\/div> becomes Go<br> &bull; <i>Toll</i>.
            String tmp = text.replace("<div style=\"font-size:0.9em\">", "<br> &bull; <i>");

            // The literal "<\\/div>" matches only the backslash-escaped closing tag; a plain
            // </div> is left alone. &nbsp; is removed, not turned into a space.
            tmp = tmp
                    .replace("<\\/div>", "</i>")
                    .replace("&nbsp;", "");

            // In the rendered text, <br> becomes a line break and &bull; becomes a bullet
            // character.
            tvDirectionInstructionText.setText(Html.fromHtml(tmp));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindDirection((DirectionInstructionViewHolder) holder, position);
    }
}
