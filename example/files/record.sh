#!/bin/sh
# Run by the example's TBSMExecWizardAction with the destination, SQL server, user id and
# password; it writes what it was given to record.txt there, and a log under work/.
sleep 2
mkdir -p "$1/work/logs"
{
    echo "SQL server: $2"
    echo "user id:    $3"
    echo "password:   ${#4} characters"
} > "$1/record.txt"
date > "$1/work/logs/run.log"
