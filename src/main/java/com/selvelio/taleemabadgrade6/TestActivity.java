package com.selvelio.taleemabadgrade6;

import androidx.appcompat.app.AppCompatActivity;

/** TEMPORARY (issue 5 branch only): the test issue's TestActivity replaces this at merge. */
public class TestActivity extends AppCompatActivity {
}
