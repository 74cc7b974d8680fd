/*
 * Drives in-app purchases for the game and reports coin changes and payments to an analytics
 * agent. A constructed instance supplies the static context that every UI-posting method casts to
 * AppActivity. As PaymentCallback, the instance receives purchase results, clears them and
 * forwards them to native code through sendPayResult. Products are looked up in the payment
 * library by integer id.
 */
package com.zalvatra.mobi;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;

import com.dataeye.DCAgent;
import com.dataeye.DCCoin;
import com.dataeye.DCVirtualCurrency;

import fr.pixtel.pxinapp.PXInapp;
import fr.pixtel.pxinapp.PXInappProduct;

import org.cocos2dx.cpp.AppActivity;

public class IPlatformHandler implements PXInapp.PaymentCallback
{

	public static ProgressDialog proDialog = null;	

	public static final String TAG = "com.zalvatra.mobi.fortune101";

	
    private static final int ITEM_UNLOCK = 1;	
    private static final int ITEM_ARROWS  = 2;
    private static final int ITEM_SHIELD  = 3;

	private static Context context_ = null;
	
	private static IPlatformHandler handler_ = null;
	
	
	public IPlatformHandler(Context context)
	{
		context_ = context;
		
	}
	
	/**
	 * Keeps the first instance this is called on. Later calls on other instances still return that
	 * first one.
	 */
	public IPlatformHandler getInstance()
	{
		if (handler_ == null)
		{
			handler_ = this;
		}
		return handler_;
	}
	
	public static void gotoSMS()
	{
		((AppActivity) context_).runOnUiThread(new Runnable(){
			@Override
			public void run() 
			{
				PXInapp.startCodeUI();
				
				
			}
		});
		
	}
	
	public static void  onexit()
	{
		DCAgent.onKillProcessOrExit();
		// Notifies the analytics agent before ending the process with status -1.
		System.exit(-1);
	}
	
	/**
	 * Positive amounts are logged as gains. Zero or negative amounts are logged as losses of the
	 * negated amount, e.g. -50 becomes a loss of 50.
	 */
	public static void  addmoney(int money, int left)
	{
		if(money >0)
			DCCoin.gain("game", "coin", money, left);
		else
			DCCoin.lost("game", "coin", -money, left);
	}
	
	public static void gotoCGV()
	{
		((AppActivity) context_).runOnUiThread(new Runnable(){
			@Override
			public void run() 
			{
				PXInapp.startTCUI();	
			}
		});
	}
	
	
	public static int askforSMSCode()
	{
		return PXInapp.getPaymentAskforSmsCode();
	}
	public static String getmoney(int product_id)
	{
		PXInappProduct pro_ = PXInapp.getInappProduct(product_id);
		// Appends a euro sign to the float price, e.g. 0.99 becomes 0.99€.
		return pro_.priceFloat+"\u20ac";
	}
	
	public static String getmount(int product_id)
	{
		PXInappProduct pro_ = PXInapp.getInappProduct(product_id);
		return pro_.amount+"";
	}
	
	public static void buy(final int curitem)
	{
		((AppActivity) context_).runOnUiThread(new Runnable(){

			@Override
			public void run() 
			{
				PXInapp.checkPayment(3);
				PXInappProduct pro_ = PXInapp.getInappProduct(curitem);
		        // The purchase UI opens only if the id maps to a known product; otherwise nothing
		        // happens.
		        if(pro_ != null)
		        {
		        	PXInapp.startIntegratedUI(pro_.id, pro_.descriptionString);
		        }
				
			}
		});
		
	}
	
	/**
	 * Implemented in native code. onPayment passes it the credited amount.
	 */
	public static native void sendPayResult(int id);
	
	@Override
	public  void onPayment(PXInappProduct inappProduct, int result) 
	{
		// Null products and negative results return early without clearing the payment.
		if(inappProduct == null)
		{
			return;
		}      		
		if(result < 0)
		{
			Log.v("onpayment-----resultl>", "onpayment----->result:"+result);
			return; 
		}
		Log.v("onpayment---->", "onpayment---->"+inappProduct.id);
		int id = inappProduct.id;
		// Clears the pending payment before crediting. Then it passes the product amount, not its
		// id, to native code, and gives analytics the current time in milliseconds as the first
		// field.
		PXInapp.clearPayment(inappProduct.id);

		sendPayResult(inappProduct.amount);
		
		DCVirtualCurrency.paymentSuccess(System.currentTimeMillis()+"", inappProduct.priceString, inappProduct.priceFloat, inappProduct.descriptionString, inappProduct.currency+"");
		
		
	}
	
}
