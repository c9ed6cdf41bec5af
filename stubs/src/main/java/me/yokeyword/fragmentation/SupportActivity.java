// Stand-in for Fragmentation (me.yokeyword.fragmentation): only what this app uses, the base class.
package me.yokeyword.fragmentation;

import androidx.appcompat.app.AppCompatActivity;

public class SupportActivity extends AppCompatActivity {
}
