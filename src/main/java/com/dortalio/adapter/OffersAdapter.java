/*
 * Binds each Service offer to a row showing its description, coupon code, type label, image and a
 * redeem button. Text fields treat both null and the literal string "null" as empty. The image is
 * loaded with Picasso on Marshmallow and above and with the app's ImageLoader below that. The
 * redeem button shows only for a logged-in user with a coupon code, and its listener receives this
 * adapter and the offer.
 */
package com.dortalio.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortalio.android.R;
import com.dortalio.android.AppUtils;
import com.dortalio.image.ImageLoader;
import com.dortalio.model.Service;
import com.squareup.picasso.Picasso;

import java.util.List;

public class OffersAdapter extends ArrayAdapter<Service>{
    Context context;
    int resource;
    List<Service> items = null;
    Typeface typeface;
    /**
     * Built from the application context rather than the passed context, and used only for the
     * image path below Marshmallow.
     */
    public ImageLoader imageLoader;
    

    public OffersAdapter(Context context, int resource, List<Service> items ) {
        super(context, R.layout.offers_listrow, items);
        this.context  = context;
        this.resource = resource;
        this.items    = items;
        
        typeface = Typeface.createFromAsset(context.getAssets(),"OpenSans-Light.ttf");
        
        imageLoader = new ImageLoader(context.getApplicationContext());
        
        
        
        
    }
    
    
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OfferViewHolder holder = null;
        if(convertView == null)
        {
            // The context must be an Activity for this cast to reach its inflater.
            convertView = ((Activity)context).getLayoutInflater().inflate(R.layout.offers_listrow, parent, false);
            
            holder = new OfferViewHolder();
            
            holder.offerImage   = (ImageView) convertView.findViewById(R.id.ivOffer);
            
            holder.message        = (TextView) convertView.findViewById(R.id.tvMessage);
            
            holder.code         = (TextView) convertView.findViewById(R.id.tvCode);
            holder.codeValue         = (TextView) convertView.findViewById(R.id.tvCodeValue);
            
            
            holder.validity       = (TextView) convertView.findViewById(R.id.tvValidity);
            holder.validityValue       = (TextView) convertView.findViewById(R.id.tvValidityValue);
            holder.typeImage    = (ImageView) convertView.findViewById(R.id.ivType);
            holder.redeemButton = (TextView) convertView.findViewById(R.id.btnRedeem);
              
            convertView.setTag(holder);
             
             
        } else {
            holder = (OfferViewHolder)convertView.getTag();
        }
        
        holder.message.setTypeface(typeface);
        
        holder.codeValue.setTypeface(typeface);
        
        holder.validityValue.setTypeface(typeface);
        
        Service offer = items.get(position);
        // Both a null value and the text "null" become an empty string, so neither shows the word
        // null.
        String category = (offer.getDescription() == null || offer.getDescription().equals("null"))? "" : offer.getDescription();

        holder.message.setText(category);

        String contactNumber = (offer.getCouponCode() == null || offer.getCouponCode().equals("null"))? "" : offer.getCouponCode();
        // The code row needs more than one character: "A" hides it and "AB" shows it. The redeem
        // check below uses a length above zero, so a one-character code hides the code row yet can
        // still show the button.
        if(contactNumber.length() > 1){
            holder.codeValue.setText(contactNumber);
            holder.codeValue.setVisibility(View.VISIBLE);
            holder.code.setVisibility(View.VISIBLE);
        } else {
            holder.codeValue.setVisibility(View.GONE);
            holder.code.setVisibility(View.GONE);
        }


        // The validity label and value are always hidden; the end date is still written into the
        // value view.
        holder.validity.setVisibility(View.GONE);
        holder.validityValue.setVisibility(View.GONE);

        String duration = (offer.getEndDate() == null || offer.getEndDate().equals("null"))? "" : offer.getEndDate();
        holder.validityValue.setText(duration);

        holder.typeImage.setImageResource(offer.getLabelResource());
        
        
        String imageUrl="";
        if( offer.getImagePath().equalsIgnoreCase("") ||  offer.getImagePath().length() <= 0)
        {
        	// Cancelling any pending Picasso request first keeps a late load for this view's
        	// previous offer from landing on the cleared image.
        	Picasso.with(context).cancelRequest(holder.offerImage);
        	holder.offerImage.setImageDrawable(null);
        }
        else
        {
        	imageUrl = offer.getImagePath();
        	
        	// For URLs containing a particular host, a substring of that host is rewritten before
        	// loading.
        	if(imageUrl.contains("www.acmepay.example"))
        		imageUrl = imageUrl.replaceAll("acmepay", "acmewallet");

        	if (AppUtils.isMarshmallowOrAbove())
        		  Picasso.with(context).load(imageUrl).placeholder(R.drawable.no_image_m).into(holder.offerImage);
        	else
        		imageLoader.displayImage(imageUrl.trim(), holder.offerImage);
        }
        
        if(!AppUtils.isLoggedIn(context))
        	holder.redeemButton.setVisibility(View.GONE);
        else
        {
        	  if( contactNumber.length() <= 0)
        		  holder.redeemButton.setVisibility(View.GONE);
        	  else
        		  holder.redeemButton.setVisibility(View.VISIBLE);
        }
        
        // A new listener is attached on every bind, so a recycled button always redeems the offer
        // currently shown.
        holder.redeemButton.setOnClickListener( new RedeemClickListener(this,offer));
        
        holder.redeemButton.setTypeface(typeface);
        
        return convertView;
    }
     
    static class OfferViewHolder {
        ImageView typeImage;
        ImageView offerImage;
        TextView message;
        TextView code;
        TextView codeValue;
        TextView validity;
        TextView validityValue;
        


        TextView redeemButton;
    }
}
