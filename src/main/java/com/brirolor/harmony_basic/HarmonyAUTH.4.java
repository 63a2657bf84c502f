package com.brirolor.harmony_basic;

import com.brirolor.harmony_bridge.BridgeAUTH;
import com.brirolor.harmony_core.EFRPCUtility;
import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonySessionHandle;

public class HarmonyAUTH
{
    public int getUserList(HarmonySessionHandle handle, byte[][] usernames,int[] num_users,HarmonyNBTicket nbticket)
    {
        int TRPC_result = 0;
        int backwards = 0, synchronous = 0;
    
        if ( handle.server_handle != null && handle.server_handle.backwards )
            backwards = 1;
        
        if ( synchronous == 0 )
        {
            if (nbticket == null)
            {
                if (backwards != 0)
                {
                    BridgeAUTH bridge_inst = new BridgeAUTH();
                    TRPC_result = bridge_inst.getUserList(handle , usernames , num_users , nbticket);
                }
                else
                {
                    HarmonyNBTicket current_ticket = new HarmonyNBTicket();
                    trpc_nonblocking_AUTH_getUserList trpc_nonblocking_inst = new trpc_nonblocking_AUTH_getUserList(this,handle,usernames,num_users,current_ticket,backwards);
                    trpc_nonblocking_inst.start();
                    current_ticket.block();
                    current_ticket.cancel();
                    double[] trpc_ticket_progress = new double[1];
                    int[]  trpc_ticket_active = new int[1];
                    int[]  trpc_ticket_result = new int[1];
                    current_ticket.check_progress(trpc_ticket_progress, trpc_ticket_active, trpc_ticket_result);
                    current_ticket = null;
                    TRPC_result= trpc_ticket_result[0];
                }
            }
            else
            {
                TRPC_result = 0;
                nbticket.server_handle = handle.server_handle;
                trpc_nonblocking_AUTH_getUserList trpc_nonblocking_inst = new trpc_nonblocking_AUTH_getUserList(this,handle,usernames,num_users,nbticket,backwards);
                handle.server_handle.addFunction(trpc_nonblocking_inst);
                trpc_nonblocking_inst = null;
            }
        }
        return TRPC_result;
    }

    //***************************************************
    // AUTH_getUserList
    //***************************************************
    //output parameter: retcode
    //output parameter: num_users
    //output parameter: usernames
    //input parameter : num_users
    public int trpc_blocking_AUTH_getUserList(HarmonySessionHandle handle, byte[][] usernames,int[] num_users,HarmonyNBTicket nbticket)
    {
        String trpc_function_name = "AUTH_getUserList";
        final String trpc_hb_fingerprint = "52210a260706d53f878e5618e740c11d";
        final String trpc_fb_fingerprint = "122139c1a3bca20fb31b2a4e728d543c";

        if (trpc_blocking_AUTH_getUserList_fingerprint == -1 && handle.server_handle != null)
            trpc_blocking_AUTH_getUserList_fingerprint = handle.server_handle.trpc_client_fingerprint_lookup(trpc_hb_fingerprint, trpc_fb_fingerprint);
        if (trpc_blocking_AUTH_getUserList_fingerprint == 0)
            return -99;
        if (trpc_blocking_AUTH_getUserList_fingerprint == -2)
            trpc_blocking_AUTH_getUserList_fingerprint = -1;
        
        if ( handle.server_handle == null )
            return -12;
        
        int TRPC_result = 0;
        int retval = 0;
        int trpc_checksum_size = 0;
        int input_index = 0,output_index = 0,input_length = 0,output_length = 0;
        byte[] input_buffer = null, output_buffer = null;
        
        int forced_error = 0;
        
        synchronized(handle.server_handle.fish_state_mutex){
            long fishCounter = EFRPCUtility.getFishCounter(handle.server_handle);
            
            int trpc_version = handle.server_handle.trpc_version;
            int encrypt = handle.server_handle.encrypt;
            boolean zero_terminator = handle.server_handle.zero_terminator;
            
            //input parmeters:
            //input parameter: num_users
            //input parameter: usernames
            //input parameter: handle
            
            input_length += 4; //the handle
            //sizes of the input arguments:
            {
                //input arguments:
                input_length += 1;//type byte
                input_length += 1;//type byte
                
                if( num_users != null )//value of num_users
                    input_length += 4;
                
                input_length += trpc_checksum_size ;
            }
            
            if( input_length > 0 )
                input_buffer = new byte[input_length];
            
            //build the input buffer
            //input parmaters:
            //input parameter: num_users(int *)
            if( num_users == null )
                input_buffer[input_index++] = 0;
            else
                input_buffer[input_index++] = 16;
            
            if( num_users != null )
            {
                EFRPCUtility.int32ToBuffer(input_buffer,input_index,num_users[0] , trpc_version, handle.server_handle,encrypt);
                input_index +=4;
            }
            
            //input parameter: usernames(unsigned char **)
            if( usernames == null )
                input_buffer[input_index++] = 0;
            else
                input_buffer[input_index++] = 16;
            //usernames are filled from the output buffer
            
            //input parameter: handle(unsigned int)
            EFRPCUtility.int32ToBuffer(input_buffer,input_index,handle.secure_handle , trpc_version, handle.server_handle,encrypt);
            input_index +=4;
            
            if(input_index != input_length)
                System.err.println("AUTH_getUserList: ERROR: input_index " +  input_index +  " != input_length " + input_length );
            
            
            int[] trpc_callret = new int[1];
            trpc_callret[0] = 0;
            
            if( forced_error != 0 )
            {
                trpc_callret[0] = -89;
                output_buffer = null;
            }
            
            if ( handle.server_handle.m_socket == null )
            {
                trpc_callret[0] = -88;
                output_buffer = null;
            }
            if( trpc_callret[0] == 0 )
            {
                //a known fingerprint is sent as "match"
                if( trpc_blocking_AUTH_getUserList_fingerprint == 1 )
                    output_buffer = handle.server_handle.m_socket.trpc_call(trpc_function_name , input_buffer, trpc_callret, trpc_version, 1, 2,
                                                                            handle.server_handle.timeout,0,fishCounter,"match",nbticket);
                else
                {
                    output_buffer = handle.server_handle.m_socket.trpc_call(trpc_function_name , input_buffer, trpc_callret, trpc_version, 1, 2,
                                                                            handle.server_handle.timeout,0,fishCounter,trpc_fb_fingerprint,nbticket);
                }
            }
            
            if (output_buffer != null)
                output_length = output_buffer.length;
            else
            {
                if (trpc_callret[0] >= 0)
                    trpc_callret[0] = -1030;
            }
            
            //system failure: map the transport error to a result code
            if( trpc_callret[0] < 0 )
            {
                retval = trpc_callret[0];
                output_length = retval;
                if( retval == -2 )
                    TRPC_result = -2;
                else if( retval == -4 )
                    TRPC_result = -99;
                else if( retval == -90 )
                    TRPC_result = -102;
                else if( retval == -1027 )
                    TRPC_result = -103;
                else if( retval == -1030 )
                    TRPC_result = -10;
                else if( retval == -1035 )
                    TRPC_result = -60;
                else if( retval == -89 )
                    TRPC_result = -41;
                else if( retval == -88 )
                    TRPC_result = -12;
                else if( retval == -87 )
                    TRPC_result = -24;
                else
                    TRPC_result = -100;
            }
            
            //if we have not failed
            if( output_length >= 0 )
            {
                //build return values
                TRPC_result = EFRPCUtility.bufferToint32(output_buffer,output_index, trpc_version, handle.server_handle,encrypt);
                output_index +=4;
                
                //OUTPUT PARAMETERS:
                //output parameter:num_users(int *)
                if( num_users != null )
                {
                    if( output_buffer[output_index++] == 0 )
                        num_users = null;
                    else
                    {
                        num_users[0] = EFRPCUtility.bufferToint32(output_buffer,output_index, trpc_version, handle.server_handle,encrypt);
                        output_index +=4;
                    }
                }
                else
                {//skip the value when no num_users was passed
                    if( output_buffer[output_index++] != 0 )
                        output_index +=4;
                }
                
                //output parameter: usernames(unsigned char **)
                if( output_buffer[output_index++] == 0 )
                    usernames = null;
                else
                {
                    byte elem_flag = 16;
                    for(int num_iter=0 ; num_users != null && num_iter<num_users[0]; num_iter++ )
                    {
                        if( usernames == null || num_iter >= usernames.length || output_index >= output_length )
                        {
                            TRPC_result = -3;
                            break;
                        }
                        
                        //null flag for each element
                        if(trpc_version >= 2 )
                            elem_flag = output_buffer[output_index++];
                        
                        //is it not a null pointer? then get it
                        if( elem_flag == 0 )
                            usernames[num_iter] = null;
                        else
                        {
                            int[] buf_len = new int[1];
                            int encrypt_value = trpc_version < 12 ? encrypt : 1;
                            usernames[num_iter] =
                                EFRPCUtility.bufferToString(
                                    output_buffer,
                                    output_index, zero_terminator, trpc_version,handle.server_handle,buf_len, encrypt_value);
                            output_index += buf_len[0];
                        }
                    }
                }
                
                if(output_index != output_length)
                {
                    System.err.println( "AUTH_getUserList: ERROR: output_index " + output_index + " != output_length " + output_length );
                    TRPC_result =  -3;
                }
            }
        }

        return TRPC_result;
    }

    private int trpc_blocking_AUTH_getUserList_fingerprint = -1;

    public static class trpc_nonblocking_AUTH_getUserList extends Thread
    {
        HarmonySessionHandle handle;
        byte[][] usernames;
        int[] num_users;
        HarmonyNBTicket nbticket;
        int trpc_use_backwards;
        private final HarmonyAUTH outer;
        
        public trpc_nonblocking_AUTH_getUserList(HarmonyAUTH aThis,HarmonySessionHandle passed_handle,byte[][] passed_usernames,int[] passed_num_users,HarmonyNBTicket passed_nbticket,int passed_trpc_use_backwards)
        {
            super("trpc_nonblocking_AUTH_getUserList_thread");
            outer=aThis;
            handle = passed_handle;
            usernames = passed_usernames;
            num_users = passed_num_users;
            nbticket = passed_nbticket;
            trpc_use_backwards = passed_trpc_use_backwards;
        }
        
        
        public void free()
        {
            handle =  null;
            usernames = null;
            nbticket = null;
        }
        
        public void run()
        {
            int TRPC_result = 0;
            
            if( trpc_use_backwards == 0 )
                TRPC_result = outer.trpc_blocking_AUTH_getUserList(handle , usernames ,num_users , nbticket );
            else
            {
                BridgeAUTH bridge_inst = new BridgeAUTH();
                TRPC_result = bridge_inst.getUserList(handle , usernames ,num_users , nbticket);
            }
            
            if (nbticket !=null)
                nbticket.finished(TRPC_result);
            
            free();
        }
    }

    //***************************************************
    // AUTH_getUserListByClass
    //***************************************************
    //output parameter: retcode
    //output parameter: num_users
    //output parameter: usernames
    //input parameter : num_users
    
    public int trpc_blocking_AUTH_getUserListByClass(HarmonySessionHandle handle, int device_index, byte[] classname,byte[][] usernames,int[] num_users,HarmonyNBTicket nbticket)
    {
        String trpc_function_name = "AUTH_getUserListByClass";
        final String trpc_hb_fingerprint = "ccfe5bc664238b48544140946fa01f0c";
        final String trpc_fb_fingerprint = "2c4649e8705b387624be36845179cb3f";

        if (trpc_blocking_AUTH_getUserListByClass_fingerprint == -1 && handle.server_handle != null)
            trpc_blocking_AUTH_getUserListByClass_fingerprint = handle.server_handle.trpc_client_fingerprint_lookup(trpc_hb_fingerprint, trpc_fb_fingerprint);
        if (trpc_blocking_AUTH_getUserListByClass_fingerprint == 0)
            return -99;
        if (trpc_blocking_AUTH_getUserListByClass_fingerprint == -2)
            trpc_blocking_AUTH_getUserListByClass_fingerprint = -1;
        
        if ( handle.server_handle == null )
            return -12;
        
        int TRPC_result = 0;
        int retval = 0;
        int trpc_checksum_size = 0;
        int input_index = 0,output_index = 0,input_length = 0,output_length = 0;
        byte[] input_buffer = null, output_buffer = null;
        
        int forced_error = 0;
        
        synchronized(handle.server_handle.fish_state_mutex){
            long fishCounter = EFRPCUtility.getFishCounter(handle.server_handle);
            
            int trpc_version = handle.server_handle.trpc_version;
            int encrypt = handle.server_handle.encrypt;
            boolean zero_terminator = handle.server_handle.zero_terminator;
            
            //input parmeters:
            //input parameter: num_users
            //input parameter: usernames
            //input parameter: classname
            //input parameter: device_index
            //input parameter: handle
            
            input_length += 4; //the handle
            //sizes of the input arguments:
            {
                //input arguments:
                input_length += 4;//device_index
                input_length += 1;//type byte
                
                if( classname != null )//length of the string + terminating zero
                    input_length += EFRPCUtility.bytestrlen(classname)+1;
                
                input_length += 1;//type byte
                input_length += 1;//type byte
                
                if( num_users != null )//value of num_users
                    input_length += 4;
                
                input_length += trpc_checksum_size ;
            }
            
            if( input_length > 0 )
                input_buffer = new byte[input_length];
            
            //build the input buffer
            //input parmaters:
            //input parameter: num_users(int *)
            if( num_users == null )
                input_buffer[input_index++] = 0;
            else
                input_buffer[input_index++] = 16;
            
            if( num_users != null )
            {
                EFRPCUtility.int32ToBuffer(input_buffer,input_index,num_users[0] , trpc_version, handle.server_handle,encrypt);
                input_index +=4;
            }
            
            //input parameter: usernames(unsigned char **)
            if( usernames == null )
                input_buffer[input_index++] = 0;
            else
                input_buffer[input_index++] = 16;
            //usernames are filled from the output buffer
            
            //input parameter: classname(unsigned char *)
            if( classname == null )
                input_buffer[input_index++] = 0;
            else
            {
                input_buffer[input_index++] = 16;
                
                int classnamelen = EFRPCUtility.bytestrlen(classname);
                System.arraycopy(classname,0,input_buffer,input_index, classnamelen);
                if( trpc_version >= 10 && encrypt == 1 )
                {
                    input_buffer[input_index+classnamelen] = 0;     //set the last byte
                    //encrypt the string
                    for(int ix = input_index; ix < input_index+classnamelen+1; ix++ )
                        input_buffer[ix] =  EFRPCUtility.encryptByte(input_buffer[ix] , handle.server_handle );
                    
                    input_index += classnamelen + 1;
                }
                else{
                    input_index += classnamelen;
                    input_buffer[input_index++] = 0;
                }
            }
            
            //input parameter: device_index(int)
            EFRPCUtility.int32ToBuffer(input_buffer,input_index,device_index , trpc_version, handle.server_handle,encrypt);
            input_index +=4;
            
            //input parameter: handle(unsigned int)
            EFRPCUtility.int32ToBuffer(input_buffer,input_index,handle.secure_handle , trpc_version, handle.server_handle,encrypt);
            input_index +=4;
            
            if(input_index != input_length)
                System.err.println("AUTH_getUserListByClass: ERROR: input_index " +  input_index +  " != input_length " + input_length );
            
            
            int[] trpc_callret = new int[1];
            trpc_callret[0] = 0;
            
            if( forced_error != 0 )
            {
                trpc_callret[0] = -89;
                output_buffer = null;
            }
            
            if ( handle.server_handle.m_socket == null )
            {
                trpc_callret[0] = -88;
                output_buffer = null;
            }
            if( trpc_callret[0] == 0 )
            {
                //a known fingerprint is sent as "match"
                if( trpc_blocking_AUTH_getUserListByClass_fingerprint == 1 )
                    output_buffer = handle.server_handle.m_socket.trpc_call(trpc_function_name , input_buffer, trpc_callret, trpc_version, 1, 2,
                                                                            handle.server_handle.timeout,0,fishCounter,"match",nbticket);
                else
                {
                    output_buffer = handle.server_handle.m_socket.trpc_call(trpc_function_name , input_buffer, trpc_callret, trpc_version, 1, 2,
                                                                            handle.server_handle.timeout,0,fishCounter,trpc_fb_fingerprint,nbticket);
                }
            }
            
            if (output_buffer != null)
                output_length = output_buffer.length;
            else
            {
                if (trpc_callret[0] >= 0)
                    trpc_callret[0] = -1030;
            }
            
            //system failure: map the transport error to a result code
            if( trpc_callret[0] < 0 )
            {
                retval = trpc_callret[0];
                output_length = retval;
                if( retval == -2 )
                    TRPC_result = -2;
                else if( retval == -4 )
                    TRPC_result = -99;
                else if( retval == -90 )
                    TRPC_result = -102;
                else if( retval == -1027 )
                    TRPC_result = -103;
                else if( retval == -1030 )
                    TRPC_result = -10;
                else if( retval == -1035 )
                    TRPC_result = -60;
                else if( retval == -89 )
                    TRPC_result = -41;
                else if( retval == -88 )
                    TRPC_result = -12;
                else if( retval == -87 )
                    TRPC_result = -24;
                else
                    TRPC_result = -100;
            }
            
            //if we have not failed
            if( output_length >= 0 )
            {
                //build return values
                TRPC_result = EFRPCUtility.bufferToint32(output_buffer,output_index, trpc_version, handle.server_handle,encrypt);
                output_index +=4;
                
                //OUTPUT PARAMETERS:
                //output parameter:num_users(int *)
                if( num_users != null )
                {
                    if( output_buffer[output_index++] == 0 )
                        num_users = null;
                    else
                    {
                        num_users[0] = EFRPCUtility.bufferToint32(output_buffer,output_index, trpc_version, handle.server_handle,encrypt);
                        output_index +=4;
                    }
                }
                else
                {//skip the value when no num_users was passed
                    if( output_buffer[output_index++] != 0 )
                        output_index +=4;
                }
                
                //OUTPUT PARAMETER: usernames(unsigned char **)
                if( output_buffer[output_index++] == 0 )
                    usernames = null;
                else
                {
                    byte elem_flag = 16;
                    for(int num_iter=0 ; num_users != null && num_iter<num_users[0]; num_iter++ )
                    {
                        if( usernames == null || num_iter >= usernames.length || output_index >= output_length )
                        {
                            TRPC_result = -3;
                            break;
                        }
                        
                        //null flag for each element
                        if(trpc_version >= 2 )
                            elem_flag = output_buffer[output_index++];
                        
                        //is it not a null pointer? then get it
                        if( elem_flag == 0 )
                            usernames[num_iter] = null;
                        else
                        {
                            int[] buf_len = new int[1];
                            int encrypt_value = trpc_version < 12 ? encrypt : 1;
                            usernames[num_iter] =
                                EFRPCUtility.bufferToString(
                                    output_buffer,
                                    output_index, zero_terminator, trpc_version,handle.server_handle,buf_len, encrypt_value);
                            output_index += buf_len[0];
                        }
                    }
                }
                
                if(output_index != output_length)
                {
                    System.err.println( "AUTH_getUserListByClass: ERROR: output_index " + output_index + " != output_length " + output_length );
                    TRPC_result =  -3;
                }
            }
        }

        return TRPC_result;
    }

    private int trpc_blocking_AUTH_getUserListByClass_fingerprint = -1;

    public static class trpc_nonblocking_AUTH_getUserListByClass extends Thread
    {
        HarmonySessionHandle handle;
        int device_index;
        byte[] classname;
        byte[][] usernames;
        int[] num_users;
        HarmonyNBTicket nbticket;
        int trpc_use_backwards;
        private final HarmonyAUTH outer;
        
        public trpc_nonblocking_AUTH_getUserListByClass(HarmonyAUTH aThis,HarmonySessionHandle passed_handle,int passed_device_index,byte[] passed_classname,byte[][] passed_usernames,int[] passed_num_users,HarmonyNBTicket passed_nbticket,int passed_trpc_use_backwards)
        {
            super("trpc_nonblocking_AUTH_getUserListByClass_thread");
            outer=aThis;
            handle = passed_handle;
            device_index = passed_device_index;
            classname = passed_classname;
            usernames = passed_usernames;
            num_users = passed_num_users;
            nbticket = passed_nbticket;
            trpc_use_backwards = passed_trpc_use_backwards;
        }
        
        public void free()
        {
            handle =  null;
            classname = null;
            usernames = null;
            nbticket = null;
        }
        
        public void run()
        {
            int TRPC_result = 0;
            
            if( trpc_use_backwards == 0 )
                TRPC_result = outer.trpc_blocking_AUTH_getUserListByClass(handle , device_index , classname ,usernames ,num_users , nbticket );
            else
            {
                BridgeAUTH bridge_inst = new BridgeAUTH();
                TRPC_result = bridge_inst.getUserListByClass(handle , device_index , classname ,usernames ,num_users , nbticket);
            }
            
            if (nbticket !=null)
                nbticket.finished(TRPC_result);
            
            free();
        }
    }

    public int getUserListByClass(HarmonySessionHandle handle, int device_index, byte[]classnameconst,byte[][] usernames,int[] num_users,HarmonyNBTicket nbticket)
    {
        int TRPC_result = 0;
        int backwards = 0, synchronous = 0;
    
        if ( handle.server_handle != null && handle.server_handle.backwards )
            backwards = 1;
        
        if ( synchronous == 0 )
        {
            if (nbticket == null)
            {
                if (backwards != 0)
                {
                    BridgeAUTH bridge_inst = new BridgeAUTH();
                    TRPC_result = bridge_inst.getUserListByClass(handle , device_index , classnameconst ,usernames ,num_users , nbticket);
                }
                else
                {
                    HarmonyNBTicket current_ticket = new HarmonyNBTicket();
                    trpc_nonblocking_AUTH_getUserListByClass trpc_nonblocking_inst = new trpc_nonblocking_AUTH_getUserListByClass(this,handle,device_index,classnameconst,usernames,num_users,current_ticket,backwards);
                    trpc_nonblocking_inst.start();
                    current_ticket.block();
                    current_ticket.cancel();
                    double[] trpc_ticket_progress = new double[1];
                    int[]  trpc_ticket_active = new int[1];
                    int[]  trpc_ticket_result = new int[1];
                    current_ticket.check_progress(trpc_ticket_progress, trpc_ticket_active, trpc_ticket_result);
                    current_ticket = null;
                    TRPC_result= trpc_ticket_result[0];
                }
            }
            else
            {
                TRPC_result = 0;
                nbticket.server_handle = handle.server_handle;
                trpc_nonblocking_AUTH_getUserListByClass tauthulbc = new trpc_nonblocking_AUTH_getUserListByClass(this,handle,device_index,classnameconst,usernames,num_users,nbticket,backwards);
                handle.server_handle.addFunction(tauthulbc);
                tauthulbc= null;
            }
        }
        return TRPC_result;
    }
}
