/*
 * Shows one support ticket thread and sends messages, either a reply to an existing ticket or a
 * new ticket with a subject. The "newTicket" extra picks the mode: 0 loads the thread named by the
 * "parent_id" extra and hides the subject input, any other value shows it. The send button checks
 * the inputs into the Message and Subject fields, then SendMessage posts them with the stored
 * token and language. On an "updated" answer a reply reloads the thread through getTicket, while a
 * new ticket closes the screen. getTicket rebuilds the whole list on each load, with the root
 * ticket first and its replies after it.
 */
package com.torlaDex.imamsadegh;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torlaDex.imamsadegh.Api.GetToken;
import com.torlaDex.imamsadegh.Api.Get_Info;
import com.torlaDex.imamsadegh.Api.Ticket.TicketAdapter;
import com.torlaDex.imamsadegh.Model.MessageCallBack;
import com.torlaDex.imamsadegh.Model.SingleTicket;
import com.torlaDex.imamsadegh.Model.TicketsItem;
import com.torlaDex.imamsadegh.Retorfit.I_ImamSadeghApi;
import com.torlaDex.imamsadegh.Retorfit.RetorfitClient;
import com.torlaDex.imamsadegh.modul.LogUser;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TicketActivity extends AppCompatActivity {
    TicketAdapter ticketAdapter;
    I_ImamSadeghApi i_imamSadeghApi;
    Toolbar toolbar;
    ArrayList<TicketsItem> ticketsItems;
    private RecyclerView recycler_Ticket;
    private Button btn_send;
    private TextView txt_message;
    private TextView txt_subject;
    private LinearLayout ln_subject;
    private TextView tv_subject;
    private ProgressWheel progress_wheel;
    private String Message;
    /**
     * Mode read from the "newTicket" extra: 0 means a reply to an existing thread, and 1 makes the
     * send button require a subject.
     */
    int typeTicket=0;
    /**
     * Stays 0 unless a thread is opened; SendMessage passes it as the parent, so a new ticket goes
     * out with parent 0.
     */
    private int parent_id=0;
    private String TAG = "TicketActivity";
    /**
     * Left null in reply mode, so a reply request carries a null subject; only mode 1 fills it
     * from the input.
     */
    private String Subject = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket);
        // Read before the mode branch below and before the send handler is set, since both depend
        // on it.
        typeTicket= getIntent().getExtras().getInt("newTicket");
        cast();

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Reply mode shows the wheel until getTicket's callback hides it, and shows the subject
        // from the "subject" extra as plain text in place of the input row.
        if (typeTicket==0){
            progress_wheel.setVisibility(View.VISIBLE);
            parent_id = getIntent().getExtras().getInt("parent_id");
            getTicket(parent_id);
            ln_subject.setVisibility(View.GONE);
            tv_subject.setText(getIntent().getExtras().getString("subject"));
        }
        else
            ln_subject.setVisibility(View.VISIBLE);
        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Message = txt_message.getText().toString();
                // The subject is checked first, so with both inputs empty only the subject error
                // shows and the handler returns before the message check.
                if (typeTicket==1){
                    Subject = txt_subject.getText().toString();
                    if (Subject.isEmpty()){
                        // Marks the empty subject input with an error and moves focus to it.
                        txt_subject.setError("\u0644\u0637\u0641\u0627 \u0645\u0648\u0636\u0648\u0639 \u067e\u06cc\u0627\u0645 \u062e\u0648\u062f \u0631\u0627 \u0648\u0627\u0631\u062f \u0646\u0645\u0627\u06cc\u06cc\u062f");
                        txt_subject.requestFocus();
                        return;
                    }
                }
                if (Message.isEmpty()) {
                    txt_message.setError("\u0644\u0637\u0641\u0627 \u0645\u062a\u0646 \u067e\u06cc\u0627\u0645 \u062e\u0648\u062f \u0631\u0627 \u062f\u0631 \u06cc\u06a9 \u067e\u06cc\u0627\u0645 \u0648\u0627\u0631\u062f \u0646\u0645\u0627\u06cc\u06cc\u062f");
                    txt_message.requestFocus();
                    return;
                }
                // Passes the field parent_id, which is 0 for a new ticket.
                SendMessage(parent_id);
            }
        });
    }

    /**
     * The parameter shadows the field, and the callback's reload uses this copy. The result is
     * acted on only when the body's message equals "updated"; any other message leaves the screen
     * and the typed text as they are.
     */
    private void SendMessage(final int parent_id) {
        i_imamSadeghApi = RetorfitClient.getCleint().create(I_ImamSadeghApi.class);
        Call<MessageCallBack> messageCallBackCall = i_imamSadeghApi.SendTicket(GetToken.GetToken(this), parent_id, Get_Info.Get_Lang(this), Message,Subject);
        messageCallBackCall.enqueue(new Callback<MessageCallBack>() {
            @Override
            public void onResponse(Call<MessageCallBack> call, Response<MessageCallBack> response) {
                if (response.isSuccessful()) {

                    // Only "updated" counts as accepted; the text box is cleared at that point so
                    // the same text is not sent twice.
                    if (response.body().getMessage().equals("updated")) {
                        LogUser();
                        txt_message.setText("");
                        // A reply reloads the thread so the new message appears; in new-ticket
                        // mode no thread is open here, so the screen closes.
                        if (typeTicket==0)
                            getTicket(parent_id);
                        else
                            finish();
                    }
                }

            }

            @Override
            public void onFailure(Call<MessageCallBack> call, Throwable t) {
                Log.d(TAG, "onFailure: " + t.getMessage());
                // A network failure keeps the typed text, so the user can press send again.
                Toast.makeText(TicketActivity.this, R.string.Error_ConnectToServer, Toast.LENGTH_SHORT).show();

            }
        });

    }

    /**
     * Fetches the ticket by id, sent as a string, and replaces both the list and the adapter on
     * each success. A response that is not successful leaves the wheel showing and the old list in
     * place.
     */
    private void getTicket(final int ticket_id) {
        i_imamSadeghApi = RetorfitClient.getCleint().create(I_ImamSadeghApi.class);
        Call<SingleTicket> singleTicketCall = i_imamSadeghApi.GetSingle_Ticket(GetToken.GetToken(this),String.valueOf(ticket_id));

        singleTicketCall.enqueue(new Callback<SingleTicket>() {
            @Override
            public void onResponse(Call<SingleTicket> call, Response<SingleTicket> response) {

                if (response.isSuccessful()){

                    ticketsItems = new ArrayList<>();
                    // The root ticket comes back as a separate object, so its fields are copied
                    // one by one into a TicketsItem that can sit in the same list as the replies.
                    TicketsItem ticketsItem = new TicketsItem();
                    ticketsItem.setId(response.body().getTicket().getId());
                    ticketsItem.setSubject(response.body().getTicket().getSubject());
                    ticketsItem.setCategory(response.body().getTicket().getCategory());
                    ticketsItem.setStatus(response.body().getTicket().getStatus());
                    ticketsItem.setPriority(response.body().getTicket().getPriority());
                    ticketsItem.setHash(response.body().getTicket().getHash());
                    ticketsItem.setParentId(response.body().getTicket().getParentId());
                    ticketsItem.setBlogId(response.body().getTicket().getBlogId());
                    ticketsItem.setCourseId(response.body().getTicket().getCourseId());
                    ticketsItem.setReadTicket(response.body().getTicket().getReadTicket());
                    ticketsItem.setLanguage(response.body().getTicket().getLanguage());
                    ticketsItem.setCreatedAt(response.body().getTicket().getCreatedAt());
                    ticketsItem.setUpdatedAt(response.body().getTicket().getUpdatedAt());
                    ticketsItem.setMessage(response.body().getTicket().getMessage());
                    ticketsItem.setUserId(response.body().getTicket().getUserId());

                    ticketsItems.add(ticketsItem);

                    // Replies follow the root, so index 0 holds the opening message.
                    ticketsItems.addAll(response.body().getReplay());

                    ticketAdapter = new TicketAdapter(TicketActivity.this,ticketsItems);
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
                    // Stacks items from the bottom, so a thread longer than the screen opens on
                    // its last messages.
                    linearLayoutManager.setStackFromEnd(true);
                    recycler_Ticket.setLayoutManager(linearLayoutManager);
                    recycler_Ticket.setHasFixedSize(true);
                    recycler_Ticket.setAdapter(ticketAdapter);
                    progress_wheel.setVisibility(View.INVISIBLE);


                }

            }

            @Override
            public void onFailure(Call<SingleTicket> call, Throwable t) {
                Log.e(TAG, "onFailure: "+t.getMessage() );
                progress_wheel.setVisibility(View.INVISIBLE);
                Toast.makeText(TicketActivity.this, R.string.Error_ConnectToServer, Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * Binds the views and sets up the toolbar with an empty title; onCreate runs it before any
     * view is used.
     */
    private void cast() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        recycler_Ticket = findViewById(R.id.recycler_Ticket);
        btn_send = findViewById(R.id.btn_send);
        txt_message = findViewById(R.id.txt_message);
        txt_subject = findViewById(R.id.txt_subject);
        ln_subject = findViewById(R.id.ln_subject);
        toolbar = findViewById(R.id.toolbar);
        progress_wheel = findViewById(R.id.progress_wheel);
        tv_subject = findViewById(R.id.tv_subject);


    }

    /**
     * Records a "ticket" entry through LogUser after each accepted send.
     */
    private static void LogUser() {

        LogUser logUser=new LogUser("ticket");
        logUser.log();

    }
}
