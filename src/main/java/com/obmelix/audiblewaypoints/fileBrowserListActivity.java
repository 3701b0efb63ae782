/*
 * List screen for browsing external storage and picking a route file. loadDirectory rebuilds two
 * parallel lists, display names and full paths, from the current directory. It sorts them with the
 * active comparator and shows the names. Tapping a row uses the same index into the path list. A
 * readable folder is opened, an unreadable one gets a warning, and a file gets a confirmation
 * dialog. OK starts RouteActivity with the file's name and path.
 */
package com.obmelix.audiblewaypoints;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class fileBrowserListActivity extends ListActivity
{
	/**
	 * Directory last passed to loadDirectory; the sort buttons reload it.
	 */
	private String currentDirectory;
	/**
	 * External storage root; only other directories get the root and "../" shortcut rows.
	 */
	private String rootDirectory;

	private TextView locationLabel;

	/**
	 * Kept the same length and order as entryPaths, so list position N names the file at
	 * entryPaths index N.
	 */
	private List<String> entryNames = null;
	private List<String> entryPaths = null;

	/**
	 * Set on each tap and read later by the OK listener, so it holds the last tapped entry.
	 */
	File selectedFile;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.file_browser_layout);

		// Must be found before loadDirectory, which writes the location text into it.
		locationLabel = findViewById(R.id.path);

		// Set before the first loadDirectory call, which sorts with it; the comparator fields are
		// already set when the object is built.
		activeComparator = alphabeticComparator;

		rootDirectory = Environment.getExternalStorageDirectory().getPath();
		loadDirectory(rootDirectory);

		Button alphabeticalButton = findViewById(R.id.button_alphabetically);
		alphabeticalButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				activeComparator = alphabeticComparator;
				loadDirectory(currentDirectory);
			}
		});

		Button lastModifiedButton = findViewById(R.id.button_lastDateModified);
		lastModifiedButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				activeComparator = lastModifiedComparator;
				loadDirectory(currentDirectory);
			}
		});
	}

	Comparator<? super File> activeComparator;

	private void loadDirectory(String directoryPath)
	{
		currentDirectory = directoryPath;

		locationLabel.setText("Location: " + directoryPath);

		entryNames = new ArrayList<String>();
		entryPaths = new ArrayList<String>();

		File directory = new File(directoryPath);
		File[] directoryContents = directory.listFiles();

		// listFiles() returns null when the directory can't be listed
		if (directoryContents == null)
			directoryContents = new File[0];

		// Outside the root, two shortcut rows come first: the root path itself, and "../" pointing
		// at the parent. For example, with root /storage/emulated/0 and current directory
		// /storage/emulated/0/Music, rows 0 and 1 lead to /storage/emulated/0.
		if(!directoryPath.equals(rootDirectory))
		{
			entryNames.add(rootDirectory);
			entryPaths.add(rootDirectory);

			entryNames.add("../");
			entryPaths.add(directory.getParent());
		}

		// Sorting happens before filtering, so the skipped entries never change the shown order of
		// the rest.
		Arrays.sort(directoryContents, activeComparator);

		for (int i = 0; i < directoryContents.length; i++)
		{
			File current = directoryContents[i];

			// Hidden or unreadable entries are left out of both lists, which keeps them aligned.
			if(current.isHidden() || current.canRead() == false) continue;

			entryPaths.add(current.getPath());

			// A trailing "/" marks folders in the names list only; the stored path has none.
			if (current.isDirectory())
				entryNames.add(current.getName() + "/");
			else
				entryNames.add(current.getName());
		}

		ArrayAdapter<String> fileList = new ArrayAdapter<String>(this, R.layout.row, entryNames);
		setListAdapter(fileList);  
	}

	/**
	 * Directories come before files, and within each group the oldest lastModified comes first.
	 * For example, times 200 and 100 give a positive result, so the time-100 entry is listed
	 * first.
	 */
	Comparator<? super File> lastModifiedComparator = new Comparator<File>()
	{
		public int compare(File f1, File f2)
		{
			if(f1.isDirectory())
			{
				if(!f2.isDirectory())
					return -1;
			}
			else if(f2.isDirectory())
				return 1;

			return Long.compare(f1.lastModified(), f2.lastModified());
		}
	};

	/**
	 * Directories come before files, and then names are compared case-insensitively. For example,
	 * "b.txt" and "A.txt" compare as "b.txt" against "a.txt", so A.txt is listed first.
	 */
	Comparator<? super File> alphabeticComparator = new Comparator<File>()
	{
		public int compare(File f1, File f2)
		{   
			if(f1.isDirectory())
			{
				if(!f2.isDirectory())
					return -1;
			}
			else if(f2.isDirectory())
				return 1;

			return f1.getName().toLowerCase().compareTo(f2.getName().toLowerCase());
		}   
	};

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id)
	{
		// The position indexes entryPaths, which matches the row order of the names shown.
		selectedFile = new File(entryPaths.get(position));

		AlertDialog.Builder dialog;

		if (selectedFile.isDirectory())
		{
			if (selectedFile.canRead())
			{
				// A readable folder is opened in place and no dialog is shown.
				loadDirectory(entryPaths.get(position));
				return;
			}
			else
			{
				dialog = new AlertDialog.Builder(this)
				.setIcon(R.drawable.ic_launcher)
				.setTitle("[" + selectedFile.getName() + "] folder can't be read!")
				.setPositiveButton("Oll Korrect", null)
				.setNegativeButton("Cancel", new DialogInterface.OnClickListener() { public void onClick(DialogInterface dialog, int which) { } });
			}
		}
		else
		{
			// A file gets a confirmation dialog, and only its OK button acts.
			dialog = new AlertDialog.Builder(this)
			.setIcon(R.drawable.ic_launcher)
			.setTitle("[" + selectedFile.getName() + "]")
			.setMessage("Parse waypoints from this route file and store them as a new location in this application's database?")
			.setPositiveButton("OK", new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int whichButton)
				{
					Intent intentRouteActivity = new Intent(fileBrowserListActivity.this, RouteActivity.class);

					intentRouteActivity.putExtra("EXTRA_TEXT_NAME", selectedFile.getName());
					intentRouteActivity.putExtra("EXTRA_TEXT_PATH", selectedFile.getPath());

					// FLAG_ACTIVITY_CLEAR_TOP makes an existing RouteActivity in the task come to
					// the front, and clears the activities above it.
					intentRouteActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

					startActivity(intentRouteActivity);
				}
			});
		}

		// Every path reaching this line has assigned dialog, because a readable folder returns
		// earlier.
		dialog.show();
	}
}
