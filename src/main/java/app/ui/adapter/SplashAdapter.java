/*
 * RecyclerView adapter for a splash list. It reports Integer.MAX_VALUE items, inflates item_splash
 * for each and binds nothing, so every row shows the same static layout and the list looks endless
 * when scrolled. The context argument is not stored.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.belvetec.openv2.R;

public class SplashAdapter extends RecyclerView.Adapter {

        public SplashAdapter(Context ctx) {
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View layout = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.item_splash, parent, false);
            return new SplashViewHolder(layout);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            // About 2.1 billion positions. RecyclerView creates only enough holders to fill the
            // screen and recycles them, so the count costs no memory per item.
            return Integer.MAX_VALUE;
        }

        /**
         * An inner, non-static holder, so each instance keeps a reference to its enclosing
         * adapter.
         */
        public class SplashViewHolder extends RecyclerView.ViewHolder {

            public SplashViewHolder(View itemView) {
                super(itemView);
            }
        }
    }
