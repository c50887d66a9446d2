/*
 * Handles the option dialog for a backed-up APK in BackupFragment, with behaviour set by
 * owner.alreadyInstalled. When it is set, only option 0 acts, deleting the file and reloading the
 * list. Otherwise option 0 opens the APK for installing, and any other option deletes it and
 * reloads. Any exception shows an error toast.
 */
package com.evmeRia.main.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.evmeRia.main.util.AppUtils;

import java.io.File;

class InstallDialogListener implements DialogInterface.OnClickListener
{

	final BackupFragment owner;
	
	final File apkFile;
	
	InstallDialogListener(BackupFragment owner, File file)
	{
		this.owner = owner;
		this.apkFile = file;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		try
		{
			if (owner.alreadyInstalled)
			{
				// refresh the list
				if (which == 0)
				{
					if (apkFile.exists())
					{
						apkFile.delete();
						owner.loadApks();
					}
				}
			}
			else
			{
				if (which == 0)
				{
					// The APK MIME type makes the system route this view intent to the package
					// installer.
					Intent i = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
					owner.startActivity(i);
				}
				else
				{
					if (apkFile.exists())
					{
						apkFile.delete();
						owner.loadApks();
					}
				}
			}

		}
		catch (Exception e)
		{
			AppUtils.showToast(owner.mainActivity, "Getting some issue.");
		}

	}
}
