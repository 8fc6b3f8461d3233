package it.zalmerix.pocketgirl;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

/**
 * The screen opened by the actions button. It lists every action, and picking an unlocked one
 * hands its word back to VGActivity, which plays it.
 */
public class VGActionsActivity extends AppCompatActivity {

    private ListView actionsListView;

    private Button closeButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_vgactions);

        actionsListView = (ListView) findViewById(R.id.actions_list_view);
        // Row i shows word i with its preview, or the locked preview until the action is
        // discovered, and the "new" mark while the action is new.
        actionsListView.setAdapter(new ArrayAdapter<String>(this, R.layout.action_item, R.id.action_name, VGUtils.possibleActions) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                ImageView previewImageView = (ImageView) row.findViewById(R.id.action_preview);
                if (VGUtils.actionIsUnlocked(position)) {
                    previewImageView.setImageResource(VGUtils.actionPreviews[position]);
                } else {
                    previewImageView.setImageResource(VGUtils.lockedActionPreviews[position]);
                }
                row.findViewById(R.id.action_new).setVisibility(VGUtils.actionIsNew(position) ? View.VISIBLE : View.GONE);
                return row;
            }
        });
        actionsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A locked action can't be picked.
                if (VGUtils.actionIsUnlocked(position)) {
                    Intent data = new Intent();
                    data.putExtra("videoToPlay", VGUtils.possibleActions[position]);
                    setResult(RESULT_OK, data);
                    finish();
                }
            }
        });

        closeButton = (Button) findViewById(R.id.close_button);
        closeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                finish();
            }
        });
    }
}
