package com.brirolor.harmony_basic;

import com.brirolor.harmony_bridge.BridgeAUTH;
import com.brirolor.harmony_core.EFRPCUtility;
import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;
import com.brirolor.harmony_core.HarmonySessionHandle;

public class HarmonyAUTH
{

    private int trpc_blocking_AUTH_needPassword_fingerprint = -1;

    /**
     * Asks the server which of the given users need a password.
     *
     * @param server_handle
     * @param usernames
     * @param need_password
     * @param need_password_length number of users in element 0
     *
     * @return 0 or an error code
     */
    public int trpc_blocking_AUTH_needPassword(
            HarmonyServerHandle server_handle,
            byte[][] usernames,
            boolean[] need_password,
            int[] need_password_length,
            HarmonyNBTicket nbticket)
    {
        int return_int 				= 0;
        int trpc_input_length 		= 0;
        int trpc_input_index 		= 0;
        int trpc_output_length 		= 0;
        int trpc_output_index 		= 0;
        byte[]  trpc_input_data 	= null;
        byte[]  trpc_output_data 	= null;

        int check_return_value = 0;

        /* fingerprint default values */
        int GENERATE_CLIENT_STUB = 1;
        int FUNCTION_ID = 2;

        String str_fingerprint_key = "24d8158a7cfa7bf891fd7fe3198f2011";
        String str_fingerprint_value = "5b80facf1ed007092dcfdefbb5a109fd";


        /* If not checked previously, then check and update value */
        if (trpc_blocking_AUTH_needPassword_fingerprint == -1)
        {
            trpc_blocking_AUTH_needPassword_fingerprint =
                    server_handle.trpc_client_fingerprint_lookup(str_fingerprint_key, str_fingerprint_value);
        }

        /* 0 means the call is unsupported */
        if (trpc_blocking_AUTH_needPassword_fingerprint == 0)
        {
            return -99;
        }
        else if (trpc_blocking_AUTH_needPassword_fingerprint == -2)
        {
            /* -2 is treated as a mismatch */
            trpc_blocking_AUTH_needPassword_fingerprint = -1;
        }

        if (server_handle == null)
        {
            return -12;
        }

        /* This section needs to be mutually exclusive */
        synchronized (server_handle.fish_state_mutex)
        {

        long trpc_first_fish_counter = EFRPCUtility.getFishCounter(server_handle);

        /* copy the connection settings into locals */
        int trpc_version = server_handle.trpc_version;
        int trpc_encrypted = server_handle.encrypt;
        boolean trpc_zero_terminator = server_handle.zero_terminator;

        /* calculate the amount of input data required */
        trpc_input_length += 1;

        /* usernames */
        if (usernames != null)
        {
            int trpc_array_length = need_password_length[0];
            for (int trpc_loop_counter=0; trpc_loop_counter<trpc_array_length; trpc_loop_counter++)
            {
                if (trpc_version >= 2)
                {
                    trpc_input_length += 1;
                }
                if (usernames[trpc_loop_counter] != null)
                {
                    trpc_input_length += (EFRPCUtility.bytestrlen(usernames[trpc_loop_counter])) + 1;
                }
            }
        }

        trpc_input_length +=  1;

        trpc_input_length +=  1;

        /* need_password_length */
        if (need_password_length != null)
        {
            trpc_input_length += 4;
        }

        /* generate the input for the harmony call */
        if (trpc_input_length > 0)
        {
            trpc_input_data = new byte[trpc_input_length];
        }

        if (need_password_length == null)
        {
            trpc_input_data[trpc_input_index++]= 0;
        }
        else
        {
            trpc_input_data[trpc_input_index++]= 16;

            EFRPCUtility.int32ToBuffer(trpc_input_data, trpc_input_index, need_password_length[0], trpc_version, server_handle, trpc_encrypted);
            trpc_input_index += 4;

        }

        /* placeholder for the returned flags */
        if (need_password == null)
        {
            trpc_input_data[trpc_input_index++]= 0;
        }
        else
        {
            trpc_input_data[trpc_input_index++]= 16;
        }

        if (usernames == null)
        {
            trpc_input_data[trpc_input_index++]= 0;
        }
        else
        {

            int trpc_array_length = need_password_length[0];

            trpc_input_data[trpc_input_index++]= 16;
            for (int trpc_loop_counter=0; trpc_loop_counter<trpc_array_length; trpc_loop_counter++)
            {
                if (usernames[trpc_loop_counter] == null)
                {
                    trpc_input_data[trpc_input_index++]= 0;
                }
                else
                {
                    /* version 2 or later has "top" */
                    if (trpc_version >= 2)
                    {
                        trpc_input_data[trpc_input_index++]= 16;
                    }

                    int trpc_temp_length = EFRPCUtility.bytestrlen(usernames[trpc_loop_counter]);
                    System.arraycopy(usernames[trpc_loop_counter], 0, trpc_input_data, trpc_input_index, trpc_temp_length);

                    /* if trpc_version >= 10 then encrypt and count outcome bytes */
                    if ((trpc_version >= 10) && (trpc_version < 12 ? trpc_encrypted : 1) == 1)
                    {
                        trpc_input_data[trpc_input_index + trpc_temp_length] = 0;
                        for (int i=trpc_input_index; i<trpc_input_index+trpc_temp_length+1; i++)
                        {
                            trpc_input_data[i] = EFRPCUtility.encryptByte(trpc_input_data[i], server_handle);
                        }
                    trpc_input_index += trpc_temp_length+1;
                    }
                    else
                    {
                        trpc_input_index += trpc_temp_length;
                        trpc_input_data[trpc_input_index++] = 0;
                    }
                }
            }
        }


        /* perform check */
        if (trpc_input_index != trpc_input_length)
        {
            System.err.println("AUTH_needPassword: ERROR: input_index " + trpc_input_index + " != input_length " + trpc_input_length);
        }

        /* call the "normal" harmony function call */
        int[] trpc_exception_status = new int[1];
        trpc_exception_status[0] = 0;
        if (check_return_value != 0) {
        trpc_exception_status[0] = -89;
        trpc_output_data = null;
        }

        /* fail if the m_socket is lost */

        if (server_handle.m_socket == null) {
           trpc_exception_status[0] = -88;
           trpc_output_data = null;
        }

        if (trpc_exception_status[0] == 0) {
           if (trpc_blocking_AUTH_needPassword_fingerprint == 1) { /* exact match of fingerprint key-value pair found */
            trpc_output_data = server_handle.m_socket.trpc_call("AUTH_needPassword", trpc_input_data, trpc_exception_status, trpc_version, GENERATE_CLIENT_STUB, FUNCTION_ID, server_handle.timeout, 0, trpc_first_fish_counter, "match", nbticket);
           }
           else {
            trpc_output_data = server_handle.m_socket.trpc_call("AUTH_needPassword", trpc_input_data, trpc_exception_status, trpc_version, GENERATE_CLIENT_STUB, FUNCTION_ID, server_handle.timeout, 0, trpc_first_fish_counter, str_fingerprint_value, nbticket);
           }
        }

        if (trpc_output_data != null)
        {
            trpc_output_length = trpc_output_data.length;
        }
        else
        {
            if (trpc_exception_status[0] >= 0) {
                trpc_exception_status[0] = -1030;
            }
        }

        if (trpc_exception_status[0] < 0) {
        /* a negative length skips the output parsing */
        trpc_output_length = trpc_exception_status[0];
        switch (trpc_exception_status[0]) {
        case -2: {
            return_int = -2;
            break;
        }
        case -4: {
            return_int = -99;
            break;
        }
        case -90: {
            return_int = -102;
            break;
        }
        case -1027: {
            return_int = -103;
            break;
        }
        case -1030: {
            return_int = -10;
            break;
        }
        case -1035: {
            return_int = -60;
            break;
        }
        case -89: {
            return_int = -41;
            break;
        }
        case -88: {
            return_int = -12;
            break;
        }
        case -87: {
            return_int = -24;
            break;
        }
        default: {
            return_int = -100;
            break;
        }
        }
        }

        if (trpc_output_length >= 0)
        {

        return_int = EFRPCUtility.bufferToint32(trpc_output_data, trpc_output_index, trpc_version, server_handle, trpc_encrypted);
        trpc_output_index +=  4;


        if (need_password_length != null)
        {
            if (trpc_output_data[trpc_output_index++] == 0)
            {
                need_password_length = null;
            }
            else
            {
                need_password_length[0] = EFRPCUtility.bufferToint32(trpc_output_data, trpc_output_index, trpc_version, server_handle, trpc_encrypted);
                trpc_output_index +=  4;
            }
        }
        else
        {
            if (trpc_output_data[trpc_output_index++] != 0)
            {
                /* we do not overwrite the input data */
                trpc_output_index += 4;
            }
        }

        if (trpc_output_data[trpc_output_index++] != 0)
        {
            int trpc_array_length = (need_password_length != null) ? need_password_length[0] : -1;
            if (need_password == null
                    || trpc_array_length < 0
                    || trpc_array_length > need_password.length
                    || trpc_array_length > (trpc_output_length - trpc_output_index) / 4)
            {
                System.err.println("AUTH_needPassword: ERROR: array length " + trpc_array_length + " out of range");
                return -3;
            }
            for (int trpc_loop_counter = 0; trpc_loop_counter < trpc_array_length; trpc_loop_counter++)
            {

                need_password[trpc_loop_counter] = EFRPCUtility.bufferToboolean(trpc_output_data, trpc_output_index, trpc_version, server_handle, trpc_encrypted);
                trpc_output_index += 4;
            }
        }
        else
        {
            need_password = null;
            /* this pointer is not overwritten by the return value from the server */
        }

            if (trpc_output_index != trpc_output_length)
            {
                System.err.println("AUTH_needPassword: ERROR: output_index " +trpc_output_index + " != output_length " + trpc_output_length);
                return_int = -3;
            }

        }

        }

        /* return the result back to the calling functions */
        return return_int;
    }



    /* runs the call on its own thread */
    public static class trpc_nonblocking_AUTH_needPassword extends Thread
    {
        HarmonyServerHandle server_handle;
        byte[][] usernames;
        boolean[] needs_password;
        int[] num_users;
        HarmonyNBTicket nbticket;

        private final HarmonyAUTH obj;
        int trpc_use_backwards;
        public trpc_nonblocking_AUTH_needPassword(
            HarmonyAUTH obj,
            HarmonyServerHandle server_handle_in,
            byte[][] usernames_in,
            boolean[] need_password_in,
            int[] need_password_length_in,
            HarmonyNBTicket nbticket_in,
            int trpc_use_backwards_in)
        {
            super("trpc_nonblocking_AUTH_needPassword_thread");

            this.obj = obj;

            server_handle = server_handle_in;
            usernames = usernames_in;
            needs_password = need_password_in;
            num_users = need_password_length_in;
            nbticket = nbticket_in;
            trpc_use_backwards = trpc_use_backwards_in;
        }

        public void free()
        {
            server_handle = null;
            usernames = null;
            nbticket = null;
        }

        public void run()
        {
            int return_value = 0; /* int data type for generic use */
            if (trpc_use_backwards == 0)
            {
                return_value = obj.trpc_blocking_AUTH_needPassword(server_handle, usernames, needs_password, num_users, nbticket);
            }
            else
            {
                return_value
                =
                (new BridgeAUTH()).needPassword
                    (server_handle,
                     usernames,
                     needs_password,
                     num_users,
                     nbticket)
                    ;
            }
            if (nbticket != null)
            {
                nbticket.finished(return_value);
            }
            free();
        }
    }

    /**
     * Asks the server which of the given users need a password.
     * If the server handle is in backwards mode, the call goes to the
     * matching "bridge" function.
     *
     * @param server_handle
     * @param usernames
     * @param need_password
     * @param need_password_length number of users in element 0
     *
     * @return 0 or an error code
     */
    public int needPassword(
            HarmonyServerHandle server_handle,
            byte[][] usernames,
            boolean[] need_password,
            int[] need_password_length,
            HarmonyNBTicket nbticket)
    {
        int ret = 0;

        int backwards = 0;
        if (server_handle != null && server_handle.backwards) {
            backwards = 1;
        }
        boolean trpc_is_lock_required=false;
        if (trpc_is_lock_required == false)
            if (nbticket == null)
            {
                if (backwards != 0) {
                    ret = (new BridgeAUTH()).needPassword
                    (server_handle,
                     usernames,
                     need_password,
                     need_password_length,
                     nbticket);
                }
                else {
                    HarmonyNBTicket new_nbticket =
                        new HarmonyNBTicket();
                    trpc_nonblocking_AUTH_needPassword trpc_nbonly_obj =
                        new trpc_nonblocking_AUTH_needPassword
                        (this,
                         server_handle,
                         usernames,
                         need_password,
                         need_password_length,
                         new_nbticket,
                         backwards);
                    trpc_nbonly_obj.start();
                    new_nbticket.block();

                    double dCurrentProgress = 0;
                    int nCurrentEntry = 0;
                    int committed = 0;

                    new_nbticket.cancel();
                    double[] dCurrentProgressRef =
                        {dCurrentProgress};
                    int[] nCurrentEntryRef = {nCurrentEntry};
                    int[] committedRef = {committed};
                    new_nbticket.check_progress(dCurrentProgressRef,
                                                nCurrentEntryRef,       committedRef);
                    new_nbticket=null;
                    dCurrentProgress=dCurrentProgressRef[0];
                    nCurrentEntry=nCurrentEntryRef[0];
                    committed=committedRef[0];
                    ret=committed;
                }
            }
            else
            {
                ret = 0;
                nbticket.server_handle = server_handle;
                trpc_nonblocking_AUTH_needPassword trpc_nbonly_obj = new trpc_nonblocking_AUTH_needPassword(this,  server_handle, usernames, need_password, need_password_length, nbticket, backwards);
                server_handle.addFunction(trpc_nbonly_obj);
                trpc_nbonly_obj = null;
            }
        return ret;
    }

    private int trpc_blocking_AUTH_checkAccessByName_fingerprint = -1;

    /**
     * Determine whether a user may perform the action.
     *
     * @param handle
     * @param deviceOwned
     * @param groupName
     * @param username
     * @param userAllowed
     *
     * @return 0 or an error code
     */
    public int trpc_blocking_AUTH_checkAccessByName(
            HarmonySessionHandle handle,
            int deviceOwned,
            byte[] groupName,
            byte[] username,
            boolean[] userAllowed,
            HarmonyNBTicket nbticket)
    {
        int return_int 				= 0;
        int trpc_input_length 		= 0;
        int trpc_input_index 		= 0;
        int trpc_output_length 		= 0;
        int trpc_output_index 		= 0;
        byte[]  trpc_input_data 	= null;
        byte[]  trpc_output_data 	= null;

        int check_return_value = 0;

        /* fingerprint default values */
        int GENERATE_CLIENT_STUB = 1;
        int FUNCTION_ID = 2;

        String str_fingerprint_key = "7c6fd34b5b45526a7b3bcf6148ccb09f";
        String str_fingerprint_value = "ed9b110371390bed873214ee2e3a0981";


        /* If not checked previously, then check and update value */
        if (trpc_blocking_AUTH_checkAccessByName_fingerprint == -1)
        {
            trpc_blocking_AUTH_checkAccessByName_fingerprint =
                    handle.server_handle.trpc_client_fingerprint_lookup(str_fingerprint_key, str_fingerprint_value);
        }

        /* 0 means the call is unsupported */
        if (trpc_blocking_AUTH_checkAccessByName_fingerprint == 0)
        {
            return -99;
        }
        else if (trpc_blocking_AUTH_checkAccessByName_fingerprint == -2)
        {
            /* -2 is treated as a mismatch */
            trpc_blocking_AUTH_checkAccessByName_fingerprint = -1;
        }

        if (handle.server_handle == null)
        {
            return -12;
        }

        /* This section needs to be mutually exclusive */
        synchronized (handle.server_handle.fish_state_mutex)
        {

        long trpc_first_fish_counter = EFRPCUtility.getFishCounter(handle.server_handle);

        /* copy the connection settings into locals */
        int trpc_version = handle.server_handle.trpc_version;
        int trpc_encrypted = handle.server_handle.encrypt;
        boolean trpc_zero_terminator = handle.server_handle.zero_terminator;

        /* calculate the amount of input data required */
        trpc_input_length +=  4;

        trpc_input_length +=  4;

        trpc_input_length += 1;
        if (groupName != null)
        {
            trpc_input_length += (EFRPCUtility.bytestrlen(groupName)) + 1;
        }

        trpc_input_length += 1;
        if (username != null)
        {
            trpc_input_length += (EFRPCUtility.bytestrlen(username)) + 1;
        }

        trpc_input_length += 1;
        /* generate the input for the harmony call */
        if (trpc_input_length > 0)
        {
            trpc_input_data = new byte[trpc_input_length];
        }

        /* placeholder for the returned flag */
        if (userAllowed == null)
        {
            trpc_input_data[trpc_input_index++]= 0;
        }
        else
        {
            trpc_input_data[trpc_input_index++]= 16;
        }


        if (username == null)
        {
            trpc_input_data[trpc_input_index++]= 0;
        }
        else
        {
            trpc_input_data[trpc_input_index++]= 16;

            int trpc_temp_length = EFRPCUtility.bytestrlen(username);
            System.arraycopy(username, 0, trpc_input_data, trpc_input_index, trpc_temp_length);

            /* if trpc_version >= 10 then encrypt and count outcome bytes */
            if ((trpc_version >= 10) && (trpc_version < 12 ? trpc_encrypted : 1) == 1)
            {
                trpc_input_data[trpc_input_index + trpc_temp_length] = 0;
                for (int i=trpc_input_index; i<trpc_input_index+trpc_temp_length+1; i++)
                {
                    trpc_input_data[i] = EFRPCUtility.encryptByte(trpc_input_data[i], handle.server_handle);
                }
               trpc_input_index += trpc_temp_length+1;

            }
            else
            {
                trpc_input_index += trpc_temp_length;
                trpc_input_data[trpc_input_index++] = 0;
            }



        }
        if (groupName == null)
        {
            trpc_input_data[trpc_input_index++]= 0;
        }
        else
        {
            trpc_input_data[trpc_input_index++]= 16;

            int trpc_temp_length = EFRPCUtility.bytestrlen(groupName);
            System.arraycopy(groupName, 0, trpc_input_data, trpc_input_index, trpc_temp_length);

            /* if trpc_version >= 10 then encrypt and count outcome bytes */
            if ((trpc_version >= 10) && trpc_encrypted == 1)
            {
                trpc_input_data[trpc_input_index + trpc_temp_length] = 0;
                for (int i=trpc_input_index; i<trpc_input_index+trpc_temp_length+1; i++)
                {
                    trpc_input_data[i] = EFRPCUtility.encryptByte(trpc_input_data[i], handle.server_handle);
                }
               trpc_input_index += trpc_temp_length+1;
            }
            else
            {
                trpc_input_index += trpc_temp_length;
                trpc_input_data[trpc_input_index++] = 0;
            }


        }
        EFRPCUtility.int32ToBuffer(trpc_input_data, trpc_input_index, deviceOwned, trpc_version, handle.server_handle, trpc_encrypted);
        trpc_input_index += 4;

        EFRPCUtility.int32ToBuffer(trpc_input_data, trpc_input_index, handle.secure_handle, trpc_version, handle.server_handle, trpc_encrypted);
        trpc_input_index += 4;


        /* perform check */
        if (trpc_input_index != trpc_input_length)
        {
            System.err.println("AUTH_checkAccessByName: ERROR: input_index " + trpc_input_index + " != input_length " + trpc_input_length);
        }

        /* call the "normal" harmony function call */
        int[] trpc_exception_status = new int[1];
        trpc_exception_status[0] = 0;
        if (check_return_value != 0) {
        trpc_exception_status[0] = -89;
        trpc_output_data = null;
        }

        /* fail if the m_socket is lost */

        if (handle.server_handle.m_socket == null) {
           trpc_exception_status[0] = -88;
           trpc_output_data = null;
        }

        if (trpc_exception_status[0] == 0) {
           if (trpc_blocking_AUTH_checkAccessByName_fingerprint == 1) { /* exact match of fingerprint key-value pair found */
            trpc_output_data = handle.server_handle.m_socket.trpc_call("AUTH_checkAccessByName", trpc_input_data, trpc_exception_status, trpc_version, GENERATE_CLIENT_STUB, FUNCTION_ID, handle.server_handle.timeout, 0, trpc_first_fish_counter, "match", nbticket);
           }
           else {
            trpc_output_data = handle.server_handle.m_socket.trpc_call("AUTH_checkAccessByName", trpc_input_data, trpc_exception_status, trpc_version, GENERATE_CLIENT_STUB, FUNCTION_ID, handle.server_handle.timeout, 0, trpc_first_fish_counter, str_fingerprint_value, nbticket);
           }
        }

        if (trpc_output_data != null)
        {
            trpc_output_length = trpc_output_data.length;
        }
        else
        {
            if (trpc_exception_status[0] >= 0) {
                trpc_exception_status[0] = -1030;
            }
        }

        if (trpc_exception_status[0] < 0) {
        /* a negative length skips the output parsing */
        trpc_output_length = trpc_exception_status[0];
        switch (trpc_exception_status[0]) {
        case -2: {
            return_int = -2;
            break;
        }
        case -4: {
            return_int = -99;
            break;
        }
        case -90: {
            return_int = -102;
            break;
        }
        case -1027: {
            return_int = -103;
            break;
        }
        case -1030: {
            return_int = -10;
            break;
        }
        case -1035: {
            return_int = -60;
            break;
        }
        case -89: {
            return_int = -41;
            break;
        }
        case -88: {
            return_int = -12;
            break;
        }
        case -87: {
            return_int = -24;
            break;
        }
        default: {
            return_int = -100;
            break;
        }
        }
        }

        if (trpc_output_length >= 0)
        {

        return_int = EFRPCUtility.bufferToint32(trpc_output_data, trpc_output_index, trpc_version, handle.server_handle, trpc_encrypted);
        trpc_output_index +=  4;

        if (userAllowed != null)
        {
            if (trpc_output_data[trpc_output_index++] == 0)
            {
                userAllowed = null;
            }
            else
            {
                userAllowed[0] = EFRPCUtility.bufferToboolean(trpc_output_data, trpc_output_index, trpc_version, handle.server_handle, trpc_encrypted);
                trpc_output_index +=  4;
            }
        }
        else
        {
            if (trpc_output_data[trpc_output_index++] != 0)
            {
                /* we do not overwrite the input data */
                trpc_output_index += 4;
            }
        }

            if (trpc_output_index != trpc_output_length)
            {
                System.err.println("AUTH_checkAccessByName: ERROR: output_index " +trpc_output_index + " != output_length " + trpc_output_length);
                return_int = -3;
            }

        }

        }

        /* return the result back to the calling functions */
        return return_int;
    }



    /* runs the call on its own thread */
    public static class trpc_nonblocking_AUTH_checkAccessByName extends Thread
    {
        HarmonySessionHandle handle;
        int device_index;
        byte[] classname;
        byte[] username;
        boolean[] allowed;
        HarmonyNBTicket nbticket;

        private final HarmonyAUTH obj;
        int trpc_use_backwards;
        public trpc_nonblocking_AUTH_checkAccessByName(
            HarmonyAUTH obj,
            HarmonySessionHandle handle_in,
            int deviceOwned_in,
            byte[] groupName_in,
            byte[] username_in,
            boolean[] userAllowed_in,
            HarmonyNBTicket nbticket_in,
            int trpc_use_backwards_in)
        {
            super("trpc_nonblocking_AUTH_checkAccessByName_thread");

            this.obj = obj;

            handle = handle_in;
            device_index = deviceOwned_in;
            classname = groupName_in;
            username = username_in;
            allowed = userAllowed_in;
            nbticket = nbticket_in;
            trpc_use_backwards = trpc_use_backwards_in;
        }

        public void free()
        {
            handle = null;
            classname = null;
            username = null;
            nbticket = null;
        }

        public void run()
        {
            int return_value = 0; /* int data type for generic use */
            if (trpc_use_backwards == 0)
            {
                return_value = obj.trpc_blocking_AUTH_checkAccessByName(handle, device_index, classname, username, allowed, nbticket);
            }
            else
            {
                return_value
                =
                (new BridgeAUTH()).checkAccessByName
                    (handle,
                     device_index,
                     classname,
                     username,
                     allowed,
                     nbticket)
                    ;
            }
            if (nbticket != null)
            {
                nbticket.finished(return_value);
            }
            free();
        }
    }

    /**
     * Determine whether a user may perform the action. If the handle is in
     * backwards mode, the call goes to the matching "bridge" function.
     *
     * @param handle
     * @param deviceOwned
     * @param groupName
     * @param username
     * @param userAllowed
     *
     * @return 0 or an error code
     */
    public int checkAccessByName(
            HarmonySessionHandle handle,
            int deviceOwned,
            byte[] groupName,
            byte[] username,
            boolean[] userAllowed,
            HarmonyNBTicket nbticket)
    {
        int ret = 0;

        int backwards = 0;
        if (handle.server_handle != null && handle.server_handle.backwards) {
            backwards = 1;
        }
        boolean trpc_is_lock_required=false;



        if (trpc_is_lock_required == false)
            if (nbticket == null)
            {
                if (backwards != 0) {
                    ret=(new BridgeAUTH()).checkAccessByName
                        (handle,
                         deviceOwned,
                         groupName,
                         username,
                         userAllowed,
                         nbticket);
                }
                else {
                    HarmonyNBTicket new_nbticket =
                        new HarmonyNBTicket();
                    trpc_nonblocking_AUTH_checkAccessByName trpc_nbonly_obj =
                        new trpc_nonblocking_AUTH_checkAccessByName(this,  handle, deviceOwned, groupName, username, userAllowed, new_nbticket, backwards);
                    trpc_nbonly_obj.start();
                    new_nbticket.block();

                    double dCurrentProgress = 0;
                    int nCurrentEntry = 0;
                    int committed = 0;

                    new_nbticket.cancel();
                    double[] dCurrentProgressRef =
                        {dCurrentProgress};
                    int[] nCurrentEntryRef = {nCurrentEntry};
                    int[] committedRef = {committed};
                    new_nbticket.check_progress(dCurrentProgressRef,
                                                nCurrentEntryRef,       committedRef);
                    new_nbticket=null;
                    dCurrentProgress=dCurrentProgressRef[0];
                    nCurrentEntry=nCurrentEntryRef[0];
                    committed=committedRef[0];
                    ret=committed;
                }
            }
            else
            {
                ret = 0;
                nbticket.server_handle = handle.server_handle;
                trpc_nonblocking_AUTH_checkAccessByName trpc_nbonly_obj = new trpc_nonblocking_AUTH_checkAccessByName(this,  handle, deviceOwned, groupName, username, userAllowed, nbticket, backwards);
                handle.server_handle.addFunction(trpc_nbonly_obj);
                trpc_nbonly_obj = null;
            }
        return ret;
    }

}
