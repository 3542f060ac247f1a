/*
 * Binds each Transaction of the list given to the constructor to a ledger row, reusing recycled
 * rows. The four text views of a row are looked up only when the row is first inflated, then kept
 * in a LedgerViewHolder stored as the row's tag. Each later bind reads that tag instead of calling
 * findViewById again. getCount and getView both read the same list that was passed to super, so
 * rows and count always agree.
 */
package com.dortalio.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dortalio.android.R;
import com.dortalio.model.Transaction;

import java.util.ArrayList;

/**
 * Wallet ledger rows: date and details, then the credit (or the debit, with a minus sign) and the
 * balance after the entry.
 */
public class LedgerAdapter extends ArrayAdapter<Transaction> {
    Activity activity;

    /**
     * Same list object that was handed to super; getView and getCount read it directly.
     */
    ArrayList<Transaction> items = null;
    private LayoutInflater inflater;

    public LedgerAdapter(Activity activity, int resourceId, ArrayList<Transaction> objects) {
        super(activity, resourceId, objects);
        this.activity = activity;
        this.items = objects;
        inflater = activity.getLayoutInflater();
    }

    @Override
    public int getCount() {
        // Count comes from items, the list shared with the base class.
        return items.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LedgerViewHolder holder = null;
        View row = convertView;
        // A null convertView means no row to recycle, so one is inflated with its holder;
        // attachToRoot is false because the ListView adds the row itself.
        if (row == null) {
            holder = new LedgerViewHolder();
            row = inflater.inflate(R.layout.ledger_listrow, parent, false);
            holder.date = (TextView) row.findViewById(R.id.tvLedgerDate);
            holder.details = (TextView) row.findViewById(R.id.tvLedgerDetails);
            holder.amount = (TextView) row.findViewById(R.id.tvLedgerAmount);
            holder.balance = (TextView) row.findViewById(R.id.tvLedgerBalance);
            row.setTag(holder);
        } else {
            // A recycled row already carries the holder set on it when it was inflated.
            holder = (LedgerViewHolder) row.getTag();
        }
        Transaction ledger = items.get(position);
        holder.date.setText(ledger.getDate());
        holder.details.setText(ledger.getDetails());
        // An entry is either a credit or a debit; the other side comes as "0" (or empty).
        String credit = ledger.getCredit();
        // Example: credit "250.00" shows "+ ₹ 250.00"; credit "0", "0.00", empty or null shows "-
        // ₹ " plus the debit. Credit text that is not a number makes parseDouble throw, and
        // getView does not catch it.
        if (credit != null && credit.length() > 0 && Double.parseDouble(credit) != 0) {
            holder.amount.setText("+ \u20b9 " + credit);
        } else {
            holder.amount.setText("- \u20b9 " + ledger.getDebit());
        }
        holder.balance.setText("\u20b9 " + ledger.getBalance());
        return row;
    }

    /**
     * Holds one row's views, so recycled rows skip the findViewById lookups.
     */
    class LedgerViewHolder {
        TextView date, details, amount, balance;
    }
}
