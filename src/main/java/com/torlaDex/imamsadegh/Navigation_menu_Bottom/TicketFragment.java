/*
 * Lists the user's tickets in a vertical RecyclerView and offers a floating button that opens
 * TicketActivity to write a new one. Get_Ticket fetches a ParentTicket from the API and, on
 * success, sets a newly built ListTicketAdapter over the whole body and hides the progress wheel.
 * Get_Ticket runs from both onCreateView and onStart, so each creation sends two requests, and
 * whichever successful reply is handled last sets the adapter. Unsuccessful HTTP replies are
 * passed into onFailure, which logs, returns early if the fragment is detached, and otherwise
 * hides the wheel and shows a toast.
 */
package com.torlaDex.imamsadegh.Navigation_menu_Bottom;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.torlaDex.imamsadegh.Api.GetToken;
import com.torlaDex.imamsadegh.Api.Ticket.ListTicketAdapter;
import com.torlaDex.imamsadegh.Model.ParentTicket;
import com.torlaDex.imamsadegh.R;
import com.torlaDex.imamsadegh.Retorfit.I_ImamSadeghApi;
import com.torlaDex.imamsadegh.Retorfit.RetorfitClient;
import com.torlaDex.imamsadegh.TicketActivity;
import com.torlaDex.imamsadegh.modul.CheckInternet;
import com.pnikosis.materialishprogress.ProgressWheel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TicketFragment extends Fragment {
    private View view;
    private ListTicketAdapter listTicketAdapter;
    private RecyclerView recycler_ListTicket;
    private FloatingActionButton fab_newTicket;
    private ProgressWheel progress_wheel;

    public TicketFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_ticket, container, false);
        cast();

        CheckInternet.CheckNetwork(getActivity());

        // onStart calls Get_Ticket again right after this, so a freshly created fragment sends two
        // requests.
        Get_Ticket();

        fab_newTicket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), TicketActivity.class);
                // TicketActivity receives newTicket as the int extra 1.
                intent.putExtra("newTicket", 1);
                getContext().startActivity(intent);
            }
        });

        return view;
    }

    private void cast() {
        recycler_ListTicket = view.findViewById(R.id.recycler_ListTicket);
        fab_newTicket = view.findViewById(R.id.fab_newTicket);
        progress_wheel = view.findViewById(R.id.progress_wheel);
    }

    /**
     * Refetches the list each time the fragment starts, so tickets added in TicketActivity show up
     * on return.
     */
    @Override
    public void onStart() {
        super.onStart();
        Get_Ticket();
    }

    public void Get_Ticket() {
        // The same string is the log tag and the second argument of GetParent_Ticket.
        String method = "test";
        I_ImamSadeghApi i_imamSadeghApi = RetorfitClient.getCleint().create(I_ImamSadeghApi.class);
        Call<ParentTicket> parentTicketCall = i_imamSadeghApi.GetParent_Ticket(GetToken.GetToken(getContext()), method);
        parentTicketCall.enqueue(new Callback<ParentTicket>() {
            @Override
            public void onResponse(Call<ParentTicket> call, Response<ParentTicket> response) {
                if (response.isSuccessful()) {
                    Log.i(method, "onResponse: " + response.body().getTickets());
                    // Each success replaces the adapter with one built from the full ParentTicket
                    // instead of updating the old one.
                    listTicketAdapter = new ListTicketAdapter(getContext(), response.body());
                    recycler_ListTicket.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
                    recycler_ListTicket.setHasFixedSize(true);
                    recycler_ListTicket.setAdapter(listTicketAdapter);
                    progress_wheel.setVisibility(View.INVISIBLE);
                } else {
                    // Sends non-2xx replies down the failure path, carrying the HTTP status
                    // message as the Throwable message.
                    onFailure(call, new Throwable(response.message()));
                }
            }

            // Failures stop the progress wheel and are told; the list loads again at the next onStart.
            @Override
            public void onFailure(Call<ParentTicket> call, Throwable t) {
                Log.d("Constraints", "onFailure: " + t.getMessage());
                // Keeps getContext() and the views from being used after the fragment is detached;
                // the log line above still runs either way.
                if (!isAdded()) return;
                progress_wheel.setVisibility(View.INVISIBLE);
                Toast.makeText(getContext(), R.string.Error_ConnectToServer, Toast.LENGTH_SHORT).show();
            }
        });

    }
}
