package com.selvelio.taleemabadgrade6;

import androidx.appcompat.app.AppCompatActivity;

/** TEMPORARY (issue 5 branch only): the video issue's VideoActivity replaces this at merge. */
public class VideoActivity extends AppCompatActivity {
}
