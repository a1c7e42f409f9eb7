/*
 * Receives the scheduled broadcast, copies its extras into fields and posts a notification showing
 * a random quote from an asset text file. onReceive must run first because it stores the Context
 * that NotificationCenter, the asset reader and the preference reader all use. The quote file is
 * split on '&' into entries. getRandomPhrase picks one and records its position in recordinfo,
 * recordno and originalmessage, and the notification hands the full text to ShowActivity when
 * tapped. Other helpers look up an entry by number, send SMS, pad record numbers and trim text.
 */
package com.renvavan.rumi;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.text.Html;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Random;

public class TimerBroadcastReceiver extends BroadcastReceiver
{
	String body;
	int notificationid;
	NotificationManager nm;
	
	String originalmessage;
	String type;
	String sendertype;
	String soundfile;
	String recordno;
	String [] parts;
		Question currentrecord;
		Cursor cursor;
		String correctanswer = "";		
		Context context;
		String filetoload;
		TextView tv;
		/**
		 * Position of the last loaded entry as "index/total", e.g. "2/5", written by getPhrase and
		 * getRandomPhrase.
		 */
		String recordinfo;		
		
	@Override
	public void onReceive(Context context, Intent intent) 
	{
		// Stored before anything else because every helper below reaches assets, system services
		// and preferences through this field.
		this.context = context;
		
		Bundle bundle = intent.getExtras();
		
		filetoload = bundle.getString("filetoload");
		notificationid = bundle.getInt("notificationid");
		body = bundle.getString("body");
		type = bundle.getString("type");
		recordno = bundle.getString("recordno");
		soundfile = bundle.getString("soundfile");
		
		sendertype = bundle.getString("sendertype");
		NotificationCenter();
		
		
	}

	
	
	
	public void NotificationCenter()
	{
	 // The file name read from the extras is replaced here, so every notification draws from this
	 // one asset.
	 filetoload = "guzelsozler.txt";
	 
		 
	        nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);	       
	        int icon;
	        String kisasoz = "";
	         // A body longer than one character selects the green icon, and the same test picks
	         // the image inside the custom layout below.
	         if(body.length() > 1)
				 icon = R.drawable.myicongreen;
	         else
	        	 icon = R.drawable.myicon;

	         CharSequence tickerText = "Quote time";

	        long when = System.currentTimeMillis();

	      String mymessage = getRandomPhrase(filetoload);
		
		

	      
	      
		  Notification notification = new Notification(icon, tickerText, when); 

          RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.remoteview);
          
          if(body.length() > 1)
        	  contentView.setImageViewResource(R.id.remoteimage, R.drawable.myicongreen);
	         else
	        	 contentView.setImageViewResource(R.id.remoteimage, R.drawable.myicon);
  
          
          
          
          
          // The collapsed view shows at most 20 characters plus "...". For example, a 30-character
          // quote shows its first 20 characters and the ellipsis, while the tap intent below still
          // carries the whole quote.
          if(mymessage.length() > 20)
  	        {
  	        	kisasoz = mymessage.substring(0,20)+"...";
  	        }
  	        else kisasoz = mymessage;
  	        
  	       
          // Html.fromHtml renders any markup in the quote instead of showing the tags literally.
          contentView.setTextViewText(R.id.remotetext,Html. fromHtml( kisasoz));
          notification.contentView = contentView;

	       Intent detailIntent = new Intent(context, ShowActivity.class); 
	        Bundle bundle = new Bundle();
	       bundle.putString("soz", mymessage);
	       
	       detailIntent.putExtras(bundle);
	         
	        // Using notificationid as the request code keeps each alarm's PendingIntent distinct,
	        // and FLAG_ONE_SHOT lets it be sent only once.
	        PendingIntent contentIntent = PendingIntent.getActivity(context, notificationid, detailIntent, PendingIntent.FLAG_ONE_SHOT);

	        // Auto-cancel removes the notification when it is tapped, and the ongoing flag keeps
	        // it from being cleared with the others.
	        notification.flags|=Notification.FLAG_AUTO_CANCEL;
	        notification.flags|=Notification.FLAG_ONGOING_EVENT;
	        notification.contentIntent = contentIntent;
	        
	        // Posting with the same id as an earlier notification replaces that notification
	        // instead of adding a second one.
	        nm.notify(notificationid, notification);		
		
	}
	
	
	
	
	/**
	 * Removes the first brace-delimited span and every other copy of that exact span, because
	 * String.replace replaces all occurrences. For example, "abc{x}d{x}" gives s=3 and e=5 and
	 * returns "abcd". Text without both a '{' and a later '}' is returned unchanged.
	 */
	private String cutoutAnswer(String mes)
	{
		int s=-1,e=-1;
		
		for(int i=0;i<mes.length();i++)
		{
			if(mes.charAt(i)=='{')
			{
				s=i;
				break;
			}
		}//for
		for(int j=s+1;j<mes.length();j++)
		{
			if(mes.charAt(j)=='}')
			{
				e=j;
				break;
			}
		}//for
		if(s != -1 && e!= -1)
		{
			mes = mes.replace(mes.substring(s, e+1), "");
		}
		
		return mes;
	}
	
	/**
	 * Adds one and left-pads the result to three digits: 4 gives "005", 41 gives "042", and 999
	 * gives "1000" with no padding.
	 */
	private String modifyrecordno(int recno)
	{
		String newrec = "";
		String gec = String.valueOf(recno+1);
		
		if(gec.length()==1) newrec="00"+gec;
		if(gec.length()==2)newrec="0"+gec;
		if(gec.length()==3) newrec=gec;
		if(gec.length()>3)newrec=gec;
		
		return newrec;
	}
	
	
	/**
	 * Keeps, in their original order, the entries whose fifth colon-separated field is "true",
	 * ignoring case and surrounding spaces. Each entry needs at least five fields for the split to
	 * be indexed.
	 */
	private ArrayList<String>RemoveInactivePersons(ArrayList<String> phonelist)
	{
		ArrayList<String> temp = new ArrayList<String>();
		
		for(int i=0;i<phonelist.size();i++)
		{
			String active = phonelist.get(i).split(":")[4];
			if(active.trim().equalsIgnoreCase("true"))
			{
				temp.add(phonelist.get(i));
			}
		}//for
		
		return temp;
	}
	
	/**
	 * Splits the text with divideMessage so a long message goes out as several SMS parts, with no
	 * sent or delivery callbacks. Any exception is shown as a long toast and yields false, and
	 * true only means the send call returned.
	 */
	private boolean sendMyMessage(String phoneNo, String Person, String message, boolean allowmultipart) 
		{
			boolean sent = false;
			 try 
    		{     		
    		    SmsManager sms = SmsManager.getDefault();
    		    
    		    
    		    ArrayList<String> parts = sms.divideMessage(message);
    		   
    		    sms.sendMultipartTextMessage(phoneNo, null, parts, null, null);
    		    Toast.makeText(context, "Message Sent to  "+Person,  Toast.LENGTH_SHORT).show();
    		    sent = true;
    		    
    		} 
    		//This is a more generic catch - in case sending the message fails
    		catch (Exception ex) 
    		{
    		    Toast.makeText(context,ex.toString(), Toast.LENGTH_LONG).show();
    		 
				sent = false;
    		  
    		}
			return sent;
		}
		
		/**
		 * Looks up entry number recordno (1-based) in the '&'-separated file. A number outside
		 * 1..count falls back to 1, so "7" in a five-entry file yields entry 1 and recordinfo
		 * "1/5". Text that is not a number lands in the catch and returns the error sentence.
		 */
		private String getPhrase(String recordno)
		{
			String phrase = "";
			
			try
			{
				
				int ind = Integer.parseInt(recordno);
				String [] idioms= getTextFileFromAsset("text", filetoload).split("\\&");
				
				if(ind > idioms.length || ind < 1)
				{
					ind=1;
				}
				
				phrase = idioms[ind-1];
				
				recordinfo  = String.valueOf(ind) + "/"   + String.valueOf(idioms.length); 
				
							
				originalmessage = phrase;
			
				if(!phrase.contains("%"))
				{
					phrase = originalmessage;
					
				}
			}
			catch(Exception er)
			{
				phrase = "There was an error loading your file or processing it.";
				
			}
					
			return phrase;
		}
		
		
		
		/**
		 * Reads assets/<subdir>/<filename> line by line and ends every line, the last one
		 * included, with "\n". On IOException the stack trace is printed and whatever was read so
		 * far is returned.
		 */
		public String getTextFileFromAsset(String subdir, String filename)
		{
			
		    StringBuilder buf=new StringBuilder();
		    InputStream is;
			
		    try {
		    	
		    	is = context.getAssets().open(subdir + "/" + filename);
		    
		    	BufferedReader br = new BufferedReader(new InputStreamReader(is));

		        String line;
		        while ((line=br.readLine()) != null) 
		        {
		            buf.append(line)
		            .append("\n");
		        }
		        						   
		        br.close();
		    } catch (IOException e) {
		        e.printStackTrace();
		    }

		    return buf.toString();
		}
		
		
		/**
		 * Picks an entry of the '&'-separated file at random and, unlike getPhrase, also
		 * overwrites recordno with the chosen 1-based index. Because nextInt's bound is the entry
		 * count, the index always lands in 1..count.
		 */
		private String getRandomPhrase(String filename)
		{
			String phrase = "";
			int ind;
			
			try
			{
				
				String [] idioms= getTextFileFromAsset("text", filename).split("\\&");
				Random rnd = new Random();
				// 1-based record number
				ind = rnd.nextInt(idioms.length) + 1;
				
				phrase = idioms[ind-1];
				
				recordinfo  = String.valueOf(ind) + "/"   + String.valueOf(idioms.length);
				
				originalmessage = phrase;
				
				recordno = String.valueOf(ind);
				
				if(!phrase.contains("%"))
				{
					phrase = originalmessage;
				}
			}
			catch(Exception er)
			{
				phrase = "There was an error loading your file or processing it.";				
			}

			
			return phrase;
		}

	
	/**
	 * Unset keys read as "true", so a setting counts as on until it is stored otherwise.
	 */
	private String LoadGeneralSettings(String key)
	{
		SharedPreferences sp = context.getSharedPreferences("myprefs", Context.MODE_PRIVATE);
		String value = sp.getString(key, "true");
		return value;
	}

		
}
